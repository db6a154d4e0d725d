package schema;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Schema step of BeatDatabase: adds the `stream_context` table (the stream context of each track per user). Written from the table the
 * entity declares in BeatDatabase_Impl; IF NOT EXISTS lets it run over a file that has it already.
 */
public final class Migration23To24 extends Migration {

    public Migration23To24(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `stream_context` (`user_id` TEXT NOT NULL, `track_id` TEXT NOT NULL, `context` TEXT NOT NULL, PRIMARY KEY(`user_id`, `track_id`))");
    }
}
