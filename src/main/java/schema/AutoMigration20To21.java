package schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step of BeatDatabase: adds the `release_technical_protection` table (the protections (DRM) each release carries). Written from the table the
 * entity declares in BeatDatabase_Impl; IF NOT EXISTS lets it run over a file that has it already.
 * specCount is the number of auto-migration specs Room hands this step (none are used).
 */
public final class AutoMigration20To21 extends Migration {

    public AutoMigration20To21(int startVersion, int endVersion, int specCount) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `release_technical_protection` (`release_id` TEXT NOT NULL, `protection` TEXT NOT NULL, PRIMARY KEY(`release_id`, `protection`))");
    }
}
