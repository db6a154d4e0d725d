/*
 * Runs one shared update-or-delete statement, bound to a single id, inside a database transaction
 * and returns Unit. The statement comes from the DAO's updateBookmarkAdapter, so each call borrows
 * it with acquire() and must give it back.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ClearByIdCallable implements Callable {
    public final BookmarkDaoImpl dao;
    public final String id;

    public ClearByIdCallable(BookmarkDaoImpl dao, String id) {
        this.dao = dao;
        this.id = id;
    }

    @Override
    public final Object call() throws Exception {
        BookmarkDaoImpl dao = this.dao;
        // The DAO owns this SharedSQLiteStatement and reuses it across calls, so acquire() and
        // release() must stay paired or later callers cannot reuse it.
        SharedSQLiteStatement sharedStatement = dao.updateBookmarkAdapter;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // id binds position 1. release() hands the statement back even if executeUpdateDelete() throws, and setTransactionSuccessful() runs only
        // after executeUpdateDelete() returns normally.
        statement.bindString(1, this.id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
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
