package app.data.db;

import J1.a_2;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DropQuotaTable extends a_2 {

    public DropQuotaTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(SupportSQLiteDatabase database) {
        // Deletes quota and all its rows. Throws if the table is absent.
        database.execSQL("DROP TABLE `quota`");
    }
}
