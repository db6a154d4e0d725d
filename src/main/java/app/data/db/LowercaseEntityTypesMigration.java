package app.data.db;

import J1.a_2;
import N1.b_2;

public final class LowercaseEntityTypesMigration extends a_2 {

    public final MigrationRunner runner;

    public LowercaseEntityTypesMigration(MigrationRunner runner) {
        super(10, 11);
        this.runner = runner;
    }

    @Override
    public final void a(b_2 database) {
        final MigrationRunner tmp = runner;
        MigrationRunner.beginMigration(runner, this);

        database.i();

        try {
            // The values are rewritten in place: 'Book' and 'BOOK' both become 'book'. NULL values
            // stay NULL.
            MigrationRunner.executeSql(tmp, database, "UPDATE media_progress SET entity_type = LOWER(entity_type)");
            MigrationRunner.executeSql(tmp, database, "UPDATE banner SET entity_type = LOWER(entity_type)");
            MigrationRunner.executeSql(tmp, database, "UPDATE release_actor SET role = LOWER(role)");

            // Reached only when all three updates succeeded. O() runs in all cases.
            database.B();
        } finally {
            database.O();
        }
    }
}
