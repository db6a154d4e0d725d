package app.data.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * Has no WHERE clause, so running it removes every stream_context row.
 */
public final class DeleteStreamContextQuery2 extends SharedSQLiteStatement {
  public DeleteStreamContextQuery2(I1.q_2 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM stream_context";
  }
}
