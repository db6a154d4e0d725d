package app.data.db;

import J1.a_2;
import N1.b_2;

public final class AddUserProfileAvatarId extends a_2 {
    public AddUserProfileAvatarId(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // Existing profile rows get NULL avatar_id. Throws if user_profile is absent.
        database.l("ALTER TABLE `user_profile` ADD COLUMN `avatar_id` TEXT DEFAULT NULL");
    }
}
