package app.data.db;

import J1.a_2;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class RenameItemProgressToMediaProgress extends a_2 {

    public RenameItemProgressToMediaProgress(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(SupportSQLiteDatabase database) {
        // Rows and columns are kept. LowercaseEntityTypesMigration and
        // AddMediaProgressPositionType address the table by its new name.
        database.execSQL("ALTER TABLE `item_progress` RENAME TO `media_progress`");
    }
}
