package schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step of BeatDatabase: adds the `user_profile` table (the account's profiles (avatar, email and msisdn come at 27 and 33)). Written from the table the
 * entity declares in BeatDatabase_Impl; IF NOT EXISTS lets it run over a file that has it already.
 * specCount is the number of auto-migration specs Room hands this step (none are used).
 */
public final class AutoMigration21To22 extends Migration {

    public AutoMigration21To22(int startVersion, int endVersion, int specCount) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `user_profile` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT NOT NULL, `first_name` TEXT, `last_name` TEXT, `username` TEXT, `profile_type` TEXT NOT NULL, `master_user_id` TEXT NOT NULL)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_user_profile_user_id` ON `user_profile` (`user_id`)");
    }
}
