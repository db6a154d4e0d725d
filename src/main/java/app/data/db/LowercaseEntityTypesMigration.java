/*
 * Fixed 10→11 migration, logged through MigrationRunner, that rewrites stored type and role text
 * in lower case.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class LowercaseEntityTypesMigration extends Migration {

    public final MigrationRunner runner;

    public LowercaseEntityTypesMigration(MigrationRunner runner) {
        super(10, 11);
        this.runner = runner;
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        final MigrationRunner tmp = runner;
        MigrationRunner.beginMigration(runner, this);

        database.beginTransaction();

        try {
            // All three updates share one transaction, so if any fails none is kept; for example,
            // an entity_type of Book becomes book, and values already in lower case are written
            // back unchanged.
            MigrationRunner.executeSql(tmp, database, "UPDATE media_progress SET entity_type = LOWER(entity_type)");
            MigrationRunner.executeSql(tmp, database, "UPDATE banner SET entity_type = LOWER(entity_type)");
            MigrationRunner.executeSql(tmp, database, "UPDATE release_actor SET role = LOWER(role)");

            database.setTransactionSuccessful();
        } finally {
            database.endTransaction();
        }
    }
}
