/*
 * Shared Room statement that deletes every borrowed_release row for one user; the user id is bound
 * as parameter 1 before it runs.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BorrowedReleaseDeleteStatement extends SharedSQLiteStatement {
    public BorrowedReleaseDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM borrowed_release WHERE borrowed_release.user_id = ?";
    }

}
