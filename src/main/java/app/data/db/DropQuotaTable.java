package app.data.db;

import J1.a_2;
import N1.b_2;

public final class DropQuotaTable extends a_2 {

    public DropQuotaTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // Deletes quota and all its rows. Throws if the table is absent.
        database.l("DROP TABLE `quota`");
    }
}
