/*
 * Room migration that drops quota; without IF EXISTS it throws when the table is absent, which
 * stops the migration.
 */
package app.data.db;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DropQuotaTable extends Migration {

    public DropQuotaTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void migrate(SupportSQLiteDatabase database) {
        database.execSQL("DROP TABLE `quota`");
    }
}
