/*
 * Holds a reusable delete that removes every related_release row whose release_id equals the one
 * bound argument.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteRelatedReleaseStatement extends SharedSQLiteStatement {
  public DeleteRelatedReleaseStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM related_release WHERE related_release.release_id = ?";
  }
}
