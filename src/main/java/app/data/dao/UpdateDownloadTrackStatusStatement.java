/*
 * Supplies the SQL for a Room shared statement that sets the status of one track's download row
 * for a given release and user.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateDownloadTrackStatusStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Bind order is status, release_id, track_id, user_id at 1 to 4; unlike
        // DownloadStatusUpdateStatement, this one also filters on track_id.
        return "\n        UPDATE download \n        SET status = ?\n        WHERE release_id = ? AND track_id = ? AND user_id = ?\n        ";
    }

    public UpdateDownloadTrackStatusStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
