package app.data.db;

import J1.a_2;
import N1.b_2;

public final class CreateChapterTable extends a_2 {

    public CreateChapterTable(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // The composite key allows many chapters per release but only one per offset.
        database.l("CREATE TABLE IF NOT EXISTS `chapter` (`release_id` TEXT NOT NULL, `offset` INTEGER NOT NULL, `title` TEXT, `description` TEXT, PRIMARY KEY(`release_id`, `offset`))");
    }
}
