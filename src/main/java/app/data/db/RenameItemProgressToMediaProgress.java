/*
 * Room migration that renames item_progress to media_progress, keeping its rows and columns as
 * they are.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RenameItemProgressToMediaProgress extends Migration {

    public RenameItemProgressToMediaProgress(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("ALTER TABLE `item_progress` RENAME TO `media_progress`");
    }
}
