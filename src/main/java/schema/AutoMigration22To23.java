package schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step of BeatDatabase: adds the `series_release` table (the releases of each series, in order). Written from the table the
 * entity declares in BeatDatabase_Impl; IF NOT EXISTS lets it run over a file that has it already.
 * specCount is the number of auto-migration specs Room hands this step (none are used).
 */
public final class AutoMigration22To23 extends Migration {

    public AutoMigration22To23(int startVersion, int endVersion, int specCount) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `series_release` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `series_id` TEXT NOT NULL, `release_id` TEXT NOT NULL)");
        database.execSQL("CREATE UNIQUE INDEX IF NOT EXISTS `index_series_release_series_id_release_id` ON `series_release` (`series_id`, `release_id`)");
    }
}
