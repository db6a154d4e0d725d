/*
 * Reusable statement that sets a download's status, clears its failure reason and url, and resets
 * download_attempt to 0. It binds status, release_id, track_id and user_id in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadResetStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "\n        UPDATE download \n        SET status = ?,\n            failure_reason = null,\n            download_attempt = 0,\n            url = null\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
   }

   public DownloadResetStatement(RoomDatabase database) {
      super(database);
   }
}
