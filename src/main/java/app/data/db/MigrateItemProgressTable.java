/*
 * Fixed 4→5 migration that replaces playback_progress with item_progress inside one transaction,
 * logging each statement through MigrationRunner. It creates the new table, copies the shared
 * columns and then drops the old table, so a failure at any step rolls all three back.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class MigrateItemProgressTable extends Migration {

    public final MigrationRunner runner;

    public MigrateItemProgressTable(MigrationRunner runner) {
        super(4, 5);
        this.runner = runner;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        final MigrationRunner tmp = runner;
        MigrationRunner.beginMigration(runner, this);

        database.beginTransaction();

        try {
            // Because the primary key covers user, entity id and entity type, the copy fails if
            // playback_progress holds two rows with the same triple.
            MigrationRunner.executeSql(tmp, database, "CREATE TABLE IF NOT EXISTS item_progress ("
                + "\n    user_id TEXT NOT NULL, "
                + "\n    entity_id TEXT NOT NULL, "
                + "\n    entity_type TEXT NOT NULL, "
                + "\n    local_position_changed_at TEXT, "
                + "\n    remote_position_changed_at TEXT, "
                + "\n    local_position INTEGER, "
                + "\n    remote_position INTEGER, "
                + "\n    local_position_selector TEXT, "
                + "\n    local_position_ratio REAL, "
                + "\n    remote_position_selector TEXT, "
                + "\n    remote_position_ratio REAL, "
                + "\n    PRIMARY KEY(user_id, entity_id, entity_type)"
                + "\n)");

            // Only the seven columns common to both tables are copied; the four selector and ratio
            // columns start as NULL on every migrated row.
            MigrationRunner.executeSql(tmp, database, "INSERT INTO item_progress("
                + "\n    user_id, "
                + "\n    entity_id, "
                + "\n    entity_type, "
                + "\n    local_position_changed_at, "
                + "\n    remote_position_changed_at, "
                + "\n    local_position, "
                + "\n    remote_position"
                + "\n) SELECT user_id, entity_id, entity_type, local_position_changed_at, "
                + "\n    remote_position_changed_at, local_position, remote_position "
                + "\nFROM playback_progress");

            // IF EXISTS keeps the drop from failing, but the SELECT above already needs
            // playback_progress to exist.
            MigrationRunner.executeSql(tmp, database, "DROP TABLE IF EXISTS playback_progress");

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
