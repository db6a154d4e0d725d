package sql;

import androidx.sqlite.db.SupportSQLiteDatabase;

/** Runs several schema statements on one database in the order given. */
public final class SqlUtil {

    private SqlUtil() {
    }

    public static void executeAll(SupportSQLiteDatabase db, String... statements) {
        for (String statement : statements) {
            db.execSQL(statement);
        }
    }
}
