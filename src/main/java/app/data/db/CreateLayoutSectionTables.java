/*
 * Room migration that creates layout_section and banner_overlay if they do not exist.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class CreateLayoutSectionTables extends Migration {

    public CreateLayoutSectionTables(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        // Only banner_group_id is required here; link, style and user_id may be NULL, and SQLite
        // assigns reference_id.
        database.execSQL("CREATE TABLE IF NOT EXISTS `layout_section` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_group_id` TEXT NOT NULL, `link_value` TEXT, `link_type` TEXT, `style` TEXT, `user_id` TEXT)");
        // Every overlay row needs banner_id, overlay_type and overlay_value, and the schema does
        // not stop the same triple from repeating.
        database.execSQL("CREATE TABLE IF NOT EXISTS `banner_overlay` (`reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `banner_id` TEXT NOT NULL, `overlay_type` TEXT NOT NULL, `overlay_value` TEXT NOT NULL)");
    }
}
