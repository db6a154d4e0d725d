/*
 * Fixed 30→31 migration whose steps are logged and run through MigrationRunner helpers. The column
 * addition runs outside the explicit transaction, while the drop and recreate of release_feature
 * share one so they commit or roll back together.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Adds the raw_properties column to user_feature and recreates the release_feature table.
 *
 * Used by
 *  - {@link MigrationRunner}
 */
public final class AddPurchasedFlagMigration extends Migration {

    public final MigrationRunner runner;

    public AddPurchasedFlagMigration(MigrationRunner runner) {
        super(30, 31);
        this.runner = runner;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        final MigrationRunner tmp = runner;
        MigrationRunner.beginMigration(runner, this);

        MigrationRunner.executeSql(tmp, database, "ALTER TABLE `user_feature` ADD COLUMN `raw_properties` TEXT DEFAULT NULL");

        database.beginTransaction();
        try {
            MigrationRunner.executeSql(
                tmp,
                database,
                "DROP TABLE `release_feature`"
            );

            // No rows are copied into the new table, so release_feature is empty afterwards;
            // compared with the table CreateReleaseFeatureTables makes, it has raw_properties in
            // place of expiry_date.
            MigrationRunner.executeSql(tmp, database, "CREATE TABLE `release_feature` ("
                + "\n    `reference_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL,"
                + "\n    `user_id` TEXT,"
                + "\n    `entity_id` TEXT NOT NULL,"
                + "\n    `entity_type` TEXT NOT NULL,"
                + "\n    `name` TEXT NOT NULL,"
                + "\n    `enabled` INTEGER NOT NULL,"
                + "\n    `raw_properties` TEXT"
                + "\n)");

            // Without this mark, endTransaction rolls back the drop and the create.
            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
