package app.data.db;

import J1.a_2;
import N1.b_2;

public final class AddUserProfileEmailAndMsisdn extends a_2 {

    public AddUserProfileEmailAndMsisdn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // SQLite ALTER TABLE adds one column per statement. Existing rows get NULL email and
        // msisdn.
        database.l("ALTER TABLE `user_profile` ADD COLUMN `email` TEXT DEFAULT NULL");
        database.l("ALTER TABLE `user_profile` ADD COLUMN `msisdn` TEXT DEFAULT NULL");
    }
}
