/*
 * Reusable DELETE that clears every finished_release row of one user; the user id is bound at
 * index 1.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class FinishedReleaseDeleteStatement extends SharedSQLiteStatement {
    public FinishedReleaseDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM finished_release WHERE finished_release.user_id = ?";
    }
}
