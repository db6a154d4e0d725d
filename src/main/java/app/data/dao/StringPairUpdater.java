package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class StringPairUpdater implements Callable {
    public final ReleaseDaoImpl dao;
    public final String user;
    public final String id;

    public StringPairUpdater(ReleaseDaoImpl dao, String user, String id) {
        this.dao = dao;
        this.user = user;
        this.id = id;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseDaoImpl dao = this.dao;
        SharedSQLiteStatement sharedStatement = dao.finishedAdapter;
        RoomDatabase database = dao.database;
        // Binds user at 1 and id at 2. The outer finally hands the statement back through release() even
        // when executeUpdateDelete() throws.
        SupportSQLiteStatement statement = sharedStatement.acquire();
        statement.bindString(1, this.user);
        statement.bindString(2, this.id);
        try {
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                // Reached only if executeUpdateDelete() returns normally. endTransaction() runs either way.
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
