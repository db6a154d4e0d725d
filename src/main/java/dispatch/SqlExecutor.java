package dispatch;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Runs one schema statement of a report-store migration. */
public final class SqlExecutor {

    private SqlExecutor() {
    }

    public static void execute(SupportSQLiteDatabase db, String sql) {
        db.execSQL(sql);
    }
}
