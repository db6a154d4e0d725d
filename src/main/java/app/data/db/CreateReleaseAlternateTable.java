package app.data.db;

import J1.a_2;
import N1.b_2;

public final class CreateReleaseAlternateTable extends a_2 {

    public CreateReleaseAlternateTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // The key pairs the alternate and source ids, so there is one row per pair. type is not
        // part of the key.
        database.l("CREATE TABLE IF NOT EXISTS `release_alternate` (`alternate_release_id` TEXT NOT NULL, `type` TEXT NOT NULL, `source_release_id` TEXT NOT NULL, PRIMARY KEY(`alternate_release_id`, `source_release_id`))");
    }
}
