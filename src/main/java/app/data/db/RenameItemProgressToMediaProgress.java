package app.data.db;

import J1.a_2;
import N1.b_2;

public final class RenameItemProgressToMediaProgress extends a_2 {

    public RenameItemProgressToMediaProgress(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(b_2 database) {
        // Rows and columns are kept. LowercaseEntityTypesMigration and
        // AddMediaProgressPositionType address the table by its new name.
        database.l("ALTER TABLE `item_progress` RENAME TO `media_progress`");
    }
}
