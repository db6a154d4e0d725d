package app.data.db;

import J1.a_2;
import androidx.sqlite.db.SupportSQLiteDatabase;

public final class AddMediaProgressPositionType extends a_2 {

    public AddMediaProgressPositionType(int startVersion, int endVersion) {
        super(startVersion, endVersion);
    }

    @Override
    public final void a(SupportSQLiteDatabase database) {
        // Existing rows get NULL position_type. Both versions come from the caller.
        database.execSQL("ALTER TABLE `media_progress` ADD COLUMN `position_type` TEXT DEFAULT NULL");
    }
}
