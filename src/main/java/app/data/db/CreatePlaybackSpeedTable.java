/*
 * Room migration that creates playback_speed if absent, storing a REAL speed per row with an
 * auto-assigned reference_id and a nullable user_id that is not unique.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreatePlaybackSpeedTable extends Migration {

    public CreatePlaybackSpeedTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("CREATE TABLE IF NOT EXISTS `playback_speed` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `user_id` TEXT, `speed` REAL NOT NULL)");
    }
}
