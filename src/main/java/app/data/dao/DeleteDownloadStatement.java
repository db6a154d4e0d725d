/*
 * Holds a reusable delete of download rows matched by release id, track id and user id, bound to
 * placeholders 1, 2 and 3 in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteDownloadStatement extends SharedSQLiteStatement {
  public DeleteDownloadStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "\n        DELETE FROM download \n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
  }
}
