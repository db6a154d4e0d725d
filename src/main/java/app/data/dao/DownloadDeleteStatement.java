package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes a user's download rows of one release: release id, then user id. */
public final class DownloadDeleteStatement extends SharedSQLiteStatement {

    public DownloadDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM download WHERE release_id = ? AND user_id = ?";
    }
}
