/*
 * Room migration that adds a nullable position_type text column to media_progress; existing rows
 * get NULL, and no other data changes.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddMediaProgressPositionType extends Migration {

    public AddMediaProgressPositionType(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `media_progress` ADD COLUMN `position_type` TEXT DEFAULT NULL");
    }
}
