/*
 * Holds the ordered list of manual Room migrations and the two logging helpers they call. Each
 * migration gets this runner in its constructor, calls beginMigration once and then calls
 * executeSql for each statement, which logs at verbose level before running it.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.dispatch.LogHelper;
import app.download.DownloadDataSource;

public final class MigrationRunner {

    public final DownloadDataSource database;

    /**
     * Manual migrations, in ascending version order. The steps 1→2, 2→3, 15→16 and 29→30 are not
     * in the tree (no SQL for them anywhere), so they are left out.
     */
    public final Migration[] migrations;

    public MigrationRunner(DownloadDataSource database) {
        this.database = database;

        this.migrations = new Migration[]{
            new AddPurchasedFlagMigration2(this),
            new MigrateItemProgressTable(this),
            new RebuildBookmarkTable(this),
            new LowercaseEntityTypesMigration(this),
            new Migration19To20(this),
            new AddPurchasedFlagMigration(this),
        };
    }

    public static final void executeSql(MigrationRunner runner, SupportSQLiteDatabase database, String sql) {
        // Logging comes first, so a statement that throws has still been logged.
        LogHelper.INSTANCE.verbose(database, new QueryLogMessage(sql));
        database.execSQL(sql);
    }

    public static final void beginMigration(MigrationRunner runner, Migration m) {
        LogHelper.INSTANCE.verbose(m, new MigrationLogMessage(m));
    }

    /**
     * The instance methods forward to the static forms with this as the runner.
     */
    public final void beginMigration(Migration m) {
        beginMigration(this, m);
    }

    public final void executeSql(SupportSQLiteDatabase database, String sql) {
        executeSql(this, database, sql);
    }
}
