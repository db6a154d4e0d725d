package app.data.db;

import J1.a_2;
import androidx.sqlite.db.SupportSQLiteDatabase;
import app.dispatch.LogHelper;
import app.download.DownloadDataSource;

public final class MigrationRunner {

    public final DownloadDataSource database;

    /**
     * Manual migrations, in ascending version order.
     */
    public final a_2[] migrations;

    /**
     * The array order must follow version order. For example 3→4, 4→5 and 5→6 sit next to each
     * other, and 10→11 comes before 30→31.
     */
    public MigrationRunner(DownloadDataSource database) {
        this.database = database;

        this.migrations = new a_2[]{
            new FirstMigrationStep(this),
            new SecondMigrationStep(this),
            new AddPurchasedFlagMigration2(this),
            new MigrateItemProgressTable(this),
            new RebuildBookmarkTable(this),
            new LowercaseEntityTypesMigration(this),
            new SeventhMigrationStep(this),
            new EighthMigrationStep(this),
            new NinthMigrationStep(this),
            new AddPurchasedFlagMigration(this),
        };
    }

    /**
     * The statement is logged before it runs, so when a statement throws it is the last one
     * logged.
     */
    public static final void executeSql(MigrationRunner runner, SupportSQLiteDatabase database, String sql) {
        LogHelper.verbose(database, new QueryLogMessage(sql));
        database.execSQL(sql);
    }

    /**
     * Logs only. The migration object is passed as the first argument.
     */
    public static final void beginMigration(MigrationRunner runner, a_2 m) {
        LogHelper.verbose(m, new MigrationLogMessage(m));
    }
}
