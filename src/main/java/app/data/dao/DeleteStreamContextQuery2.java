/*
 * Shared statement, with no arguments, that deletes every row of stream_context in one execution.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteStreamContextQuery2 extends SharedSQLiteStatement {
  public DeleteStreamContextQuery2(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM stream_context";
  }
}
