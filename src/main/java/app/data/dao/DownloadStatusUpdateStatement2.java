/*
 * Reusable statement that sets status and failure_reason on download rows matching release_id,
 * track_id and user_id, bound at positions 1 to 5 in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadStatusUpdateStatement2 extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "\n        UPDATE download \n        SET status = ?,\n            failure_reason = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
   }

   public DownloadStatusUpdateStatement2(RoomDatabase database) {
      super(database);
   }
}
