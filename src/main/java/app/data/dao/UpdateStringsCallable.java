/*
 * Executes the DAO's releaseGroupReplacement statement with two string arguments inside a
 * transaction and returns Unit. The transaction commits only if the statement runs without
 * throwing.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateStringsCallable implements Callable {
    public final ReleaseGroupDaoImpl dao;
    public final String first;
    public final String second;

    public UpdateStringsCallable(ReleaseGroupDaoImpl dao, String first, String second) {
        this.dao = dao;
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseGroupDaoImpl dao = this.dao;
        // One compiled statement is shared by all callers, so each call borrows it through
        // acquire() and must give it back.
        SharedSQLiteStatement sharedStatement = dao.releaseGroupReplacement;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement statement = sharedStatement.acquire();
        // first binds position 1 and second binds position 2, so swapping the constructor
        // arguments swaps their roles in the SQL.
        statement.bindString(1, this.first);
        statement.bindString(2, this.second);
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
            // Returns the statement through release() even when executeUpdateDelete() throws.
            sharedStatement.release(statement);
        }
    }
}
