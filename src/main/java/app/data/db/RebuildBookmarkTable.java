/*
 * Fixed 5→6 migration that rebuilds bookmark through a temporary copy inside one transaction,
 * logging each step through MigrationRunner. The steps run create, copy, drop, rename; the copy
 * must come before the drop, and all four commit or roll back together.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RebuildBookmarkTable extends Migration {

    public final MigrationRunner runner;

    public RebuildBookmarkTable(MigrationRunner runner) {
        super(5, 6);
        this.runner = runner;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        final MigrationRunner tmp = runner;
        MigrationRunner.beginMigration(runner, this);

        database.beginTransaction();

        try {
            // The new layout keeps all ten listed columns with bookmark_id as the sole key and
            // pending_removal required, so every row of the old table must have a non-null
            // pending_removal.
            MigrationRunner.executeSql(tmp, database, "CREATE TABLE IF NOT EXISTS bookmark_tmp ("
                + "\n    bookmark_id TEXT NOT NULL, "
                + "\n    entity_type TEXT NOT NULL, "
                + "\n    entity_id TEXT NOT NULL, "
                + "\n    note TEXT, "
                + "\n    added TEXT, "
                + "\n    position_type TEXT, "
                + "\n    position INTEGER, "
                + "\n    reader_position_selector TEXT, "
                + "\n    reader_position_ratio REAL, "
                + "\n    pending_removal INTEGER NOT NULL, "
                + "\n    PRIMARY KEY(`bookmark_id`)"
                + "\n)");

            MigrationRunner.executeSql(tmp, database, "INSERT INTO bookmark_tmp("
                + "\n    bookmark_id, "
                + "\n    entity_type, "
                + "\n    entity_id, "
                + "\n    note, "
                + "\n    added,"
                + "\n    position_type, "
                + "\n    position, "
                + "\n    reader_position_selector,"
                + "\n    reader_position_ratio,"
                + "\n    pending_removal"
                + "\n) SELECT bookmark_id, entity_type, entity_id, note, added, position_type, "
                + "\n    position, reader_position_selector, reader_position_ratio, pending_removal "
                + "\nFROM bookmark");

            // Once the copy is done, the old table is dropped and the temporary one takes its
            // name, so code that reads bookmark sees the new schema.
            MigrationRunner.executeSql(tmp, database, "DROP TABLE IF EXISTS bookmark");
            MigrationRunner.executeSql(tmp, database, "ALTER TABLE bookmark_tmp RENAME TO bookmark");

            // Without this mark, endTransaction undoes every step and leaves the old bookmark
            // table in place.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
