package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Sets a profile's first and last name: binds first name, last name, then the user id. */
public final class UserProfileNameUpdate extends SharedSQLiteStatement {
    public UserProfileNameUpdate(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "UPDATE user_profile SET first_name = ?, last_name = ? WHERE user_id = ?";
    }
}
