/*
 * Reusable DELETE that clears every favorite_release row of one user; callers bind the user id at
 * index 1 between acquire() and release().
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class FavoriteReleaseDeleteStatement extends SharedSQLiteStatement {
    public FavoriteReleaseDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM favorite_release WHERE favorite_release.user_id = ?";
    }
}
