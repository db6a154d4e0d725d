/*
 * Room migration that creates quota if absent, with one row per user_id; the period bounds are
 * text, the second counts and source may be NULL, and the three access flags are required
 * integers.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateQuotaTable extends Migration {

    public CreateQuotaTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `quota` (`user_id` TEXT NOT NULL, `quota_start` TEXT, `quota_end` TEXT, `used_seconds` INTEGER, `quota_seconds` INTEGER, `available_seconds` INTEGER, `unlimited_access` INTEGER NOT NULL, `streaming_access` INTEGER NOT NULL, `download` INTEGER NOT NULL, `source` TEXT, PRIMARY KEY(`user_id`))");
    }
}
