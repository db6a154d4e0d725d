package app.data.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * Clears the top releases of one actor, given as the single placeholder.
 */
public final class DeleteActorTopReleaseQuery extends SharedSQLiteStatement {
  public DeleteActorTopReleaseQuery(I1.q_2 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM actor_top_release WHERE actor_id = ?";
  }
}
