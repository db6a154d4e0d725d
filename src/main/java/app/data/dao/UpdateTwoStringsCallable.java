/*
 * Runs the bookmark DAO's shared deleteUserBookmarkAdapter statement with two string arguments,
 * inside a transaction, and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UpdateTwoStringsCallable implements Callable {
    public final BookmarkDaoImpl dao;

    public final String firstValue;

    public final String secondValue;

    public UpdateTwoStringsCallable(BookmarkDaoImpl BookmarkDaoImpl2, String str, String str2) {
        this.dao = BookmarkDaoImpl2;
        this.firstValue = str;
        this.secondValue = str2;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement sharedSQLiteStatement = this.dao.deleteUserBookmarkAdapter;
        RoomDatabase roomDatabase = this.dao.database;
        SupportSQLiteStatement sqliteStatement = sharedSQLiteStatement.acquire();


        // firstValue binds to parameter 1 and secondValue to parameter 2; their order must match
        // the placeholders in the DAO's statement.
        sqliteStatement.bindString(1, this.firstValue);
        sqliteStatement.bindString(2, this.secondValue);

        try {
            roomDatabase.beginTransaction();
            try {
                sqliteStatement.executeUpdateDelete();

                // Reached only after a successful executeUpdateDelete; otherwise endTransaction
                // rolls the change back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The shared statement is always given back, so later calls can acquire it again.
            sharedSQLiteStatement.release(sqliteStatement);

        }
    }
}
