/*
 * Runs the release DAO's shared series statement as an update or delete, with one string as its
 * only argument. It runs inside a transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class DeleteByStringCallable implements Callable {
    public final ReleaseDaoImpl dao;

    public final String value;

    public DeleteByStringCallable(ReleaseDaoImpl releaseDaoImpl, String str) {
        this.dao = releaseDaoImpl;
        this.value = str;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.seriesAdapter;
        RoomDatabase roomDatabase = this.dao.database;
        // The statement is shared and compiled once; the outer finally hands it back with release
        // whether the work commits or throws.
        SupportSQLiteStatement sqliteStatement = sharedSQLiteStatement.acquire();

        sqliteStatement.bindString(1, this.value);

        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();
                // Reached only if executeUpdateDelete returns; on an exception the transaction
                // ends without this mark and the change is rolled back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedSQLiteStatement.release(sqliteStatement);

        }
    }
}
