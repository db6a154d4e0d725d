/*
 * Supplies the SQL for Room's shared statement that deletes a user's profile row. A caller
 * acquires it, binds the user id at position 1, executes it and releases it.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes the profile of one user. */
public final class UserProfileDeleteStatement extends SharedSQLiteStatement {
    public UserProfileDeleteStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    protected String createQuery() {
        return "DELETE FROM user_profile WHERE user_id = ?";
    }
}
