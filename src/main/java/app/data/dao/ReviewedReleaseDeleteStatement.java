/*
 * Reusable Room statement that deletes all reviewed_release rows of one user. Unlike IS, = ?
 * matches nothing when the bound user id is null.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReviewedReleaseDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "DELETE FROM reviewed_release WHERE reviewed_release.user_id = ?";
    }

    public ReviewedReleaseDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
