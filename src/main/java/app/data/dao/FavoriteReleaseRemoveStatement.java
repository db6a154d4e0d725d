/*
 * Reusable DELETE for one favorite. Index 1 takes the release id and index 2 the user id, so only
 * rows matching both are removed.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class FavoriteReleaseRemoveStatement extends SharedSQLiteStatement {
    public FavoriteReleaseRemoveStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "\n        DELETE FROM favorite_release \n        WHERE favorite_release.release_id = ? AND favorite_release.user_id = ? \n        ";
    }
}
