/*
 * Room migration between versions chosen by the caller. It adds a nullable is_terminal integer
 * column to the report table, and existing rows get NULL.
 */
package db.migration;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddTerminalColumnMigration extends Migration {
    public AddTerminalColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase db) {
        db.execSQL("ALTER TABLE `report` ADD COLUMN `is_terminal` INTEGER DEFAULT NULL");
    }
}
