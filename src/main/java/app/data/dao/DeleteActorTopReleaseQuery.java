/*
 * Shared statement that deletes every actor_top_release row whose actor_id equals the one argument
 * bound at index 1.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteActorTopReleaseQuery extends SharedSQLiteStatement {
  public DeleteActorTopReleaseQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM actor_top_release WHERE actor_id = ?";
  }
}
