/*
 * Supplies the SQL for a Room shared statement that sets the status of download rows matching a
 * release id and a user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadStatusUpdateStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        // Bind order is status at 1, release_id at 2, user_id at 3; with no track_id filter, every
        // matching row is updated.
        return "\n        UPDATE download \n        SET status = ?\n        WHERE release_id = ? AND user_id = ?\n        ";
    }

    public DownloadStatusUpdateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
