/*
 * Shared statement that deletes user_release_group rows for a release group id bound at 1 and a
 * user id bound at 2.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UserReleaseGroupDelete extends SharedSQLiteStatement {
    public UserReleaseGroupDelete(RoomDatabase database){ super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM user_release_group WHERE release_group_id = ? AND user_id = ?";
    }
}
