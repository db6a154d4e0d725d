/*
 * Supplies the SQL for a Room shared statement that records a status, failure reason and download
 * attempt on download rows matching a release, track and user.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDownloadFailureStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Bind order is status, failure_reason, download_attempt, then release_id, track_id and
        // user_id at 1 to 6.
        return "\n        UPDATE download \n        SET status = ?,\n            failure_reason = ?,\n            download_attempt = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    }

    public UpdateDownloadFailureStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
