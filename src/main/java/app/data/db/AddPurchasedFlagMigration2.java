/*
 * Fixed 3→4 migration, logged through MigrationRunner, that adds one column inside an explicit
 * transaction.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds the is_purchased column to the purchased_release table
 *
 * Used by
 *  - {@link MigrationRunner}
 */
public final class AddPurchasedFlagMigration2 extends Migration {

    public final MigrationRunner runner;

    public AddPurchasedFlagMigration2(MigrationRunner runner) {
        super(3, 4);
        this.runner = runner;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        final MigrationRunner tmp = runner;
        MigrationRunner.beginMigration(runner, this);

        database.beginTransaction();

        try {
            // SQLite's ADD COLUMN allows NOT NULL together with DEFAULT 1, and the default fills
            // every existing purchased_release row with 1; the newlines and spaces around the
            // statement do not affect it.
            MigrationRunner.executeSql(tmp, database, "\n"
                + "                    ALTER TABLE purchased_release \n"
                + "                        ADD COLUMN is_purchased INT NOT NULL DEFAULT 1\n"
                + "                    ");

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
