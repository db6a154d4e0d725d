package db.migration;

import database.DatabaseMigration;
import sqlite.SqlDatabase;

public final class AddTerminalColumnMigration extends DatabaseMigration {
    public AddTerminalColumnMigration(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SqlDatabase db) {
        // Nullable with DEFAULT NULL, so existing report rows get NULL for is_terminal.
        db.execSql("ALTER TABLE `report` ADD COLUMN `is_terminal` INTEGER DEFAULT NULL");
    }
}
