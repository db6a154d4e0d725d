package schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step of BeatDatabase: adds the `pending_removal_user_group_release` table (releases a user removed from a group, kept until the server confirms). Written from the table the
 * entity declares in BeatDatabase_Impl; IF NOT EXISTS lets it run over a file that has it already.
 * specCount is the number of auto-migration specs Room hands this step (none are used).
 */
public final class AutoMigration17To18 extends Migration {

    public AutoMigration17To18(int startVersion, int endVersion, int specCount) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `pending_removal_user_group_release` (`user_id` TEXT NOT NULL, `user_release_group_id` TEXT NOT NULL, `release_id` TEXT NOT NULL, PRIMARY KEY(`user_id`, `user_release_group_id`, `release_id`))");
    }
}
