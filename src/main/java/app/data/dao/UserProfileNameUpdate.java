package app.data.dao;

import androidx.room.RoomDatabase;

/** Sets a profile's first and last name: binds first name, last name, then the user id. */
public final class UserProfileNameUpdate extends I1.w_2 {
    public UserProfileNameUpdate(RoomDatabase database) {
        super(database);
    }

    @Override
    public String b() {
        return "UPDATE user_profile SET first_name = ?, last_name = ? WHERE user_id = ?";
    }
}
