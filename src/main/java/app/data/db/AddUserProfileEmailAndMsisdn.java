package app.data.db;

import J1.a_2;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddUserProfileEmailAndMsisdn extends a_2 {

    public AddUserProfileEmailAndMsisdn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(SupportSQLiteDatabase database) {
        // SQLite ALTER TABLE adds one column per statement. Existing rows get NULL email and
        // msisdn.
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `email` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `msisdn` TEXT DEFAULT NULL");
    }
}
