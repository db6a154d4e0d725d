/*
 * Runs the DAO's actorTopAdapter statement with a boolean flag and two strings inside a
 * transaction, returns Unit, and hands the shared statement back in every case.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class SetFlagCallable implements Callable {
    public final ReleaseDaoImpl dao;
    public final boolean flag;
    public final String region;
    public final String page;

    public SetFlagCallable(ReleaseDaoImpl dao, boolean flag, String region, String page) {
        this.dao = dao;
        this.flag = flag;
        this.region = region;
        this.page = page;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseDaoImpl dao = this.dao;
        // Borrowed with acquire() below and returned with release(), because other calls share
        // this one compiled statement.
        SharedSQLiteStatement sharedStatement = dao.actorTopAdapter;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // SQLite has no boolean type, so the flag is stored as 1 or 0; region and page then fill
        // positions 2 and 3, in that order.
        statement.bindLong(1, (long) (this.flag ? 1 : 0));
        statement.bindString(2, this.region);
        statement.bindString(3, this.page);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only if executeUpdateDelete() returns normally. endTransaction() and release() run on every path.
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            sharedStatement.release(statement);
        }
    }
}
