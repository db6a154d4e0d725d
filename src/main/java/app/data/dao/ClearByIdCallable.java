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
        SharedSQLiteStatement sharedStatement = dao.updateBookmarkAdapter;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // id binds position 1. c() hands the statement back even if p() throws, and q() runs only
        // after p() returns normally.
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
