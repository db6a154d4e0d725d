package schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step of BeatDatabase: adds the `borrowed_release` table (the releases a user has borrowed). Written from the table the
 * entity declares in BeatDatabase_Impl; IF NOT EXISTS lets it run over a file that has it already.
 * specCount is the number of auto-migration specs Room hands this step (none are used).
 */
public final class AutoMigration24To25 extends Migration {

    public AutoMigration24To25(int startVersion, int endVersion, int specCount) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `borrowed_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `release_id` TEXT NOT NULL, `user_id` TEXT NOT NULL, `is_borrowed` INTEGER NOT NULL)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_borrowed_release_release_id_user_id` ON `borrowed_release` (`release_id`, `user_id`)");
    }
}
