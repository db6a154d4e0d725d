/*
 * Room migration that adds nullable email and msisdn text columns to user_profile in two
 * statements, since one SQLite ALTER TABLE adds only a single column.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddUserProfileEmailAndMsisdn extends Migration {

    public AddUserProfileEmailAndMsisdn(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `email` TEXT DEFAULT NULL");
        database.execSQL("ALTER TABLE `user_profile` ADD COLUMN `msisdn` TEXT DEFAULT NULL");
    }
}
