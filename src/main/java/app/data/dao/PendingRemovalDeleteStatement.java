package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes a release's pending removal from a user release group: release id, then group id. */
public final class PendingRemovalDeleteStatement extends SharedSQLiteStatement {

    public PendingRemovalDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM pending_removal_user_group_release WHERE release_id = ? AND user_release_group_id = ?";
    }
}
