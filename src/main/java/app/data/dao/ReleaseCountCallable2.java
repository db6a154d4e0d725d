/*
 * Runs one of two jobs chosen by value. For 0 it queries the bookmark DAO's database and returns
 * the first column of the first row as an Integer, or 0 when there are no rows. For other values
 * it binds a string to the release DAO's selectedReleasePurchase statement and runs it in a
 * transaction, returning Unit. For 0 the query is released in finalize, not in call, so call only
 * closes the cursor.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReleaseCountCallable2 implements Callable {
    // 0: reads an integer from the bookmark query; otherwise runs the release statement with a string argument
    public final int value;
    /**
     * Holds a BookmarkDaoImpl when value is 0 and a ReleaseDaoImpl otherwise.
     */
    public final Object kind;
    /**
     * Holds a RoomSQLiteQuery when value is 0 and a String otherwise.
     */
    public final Object argument;

    public ReleaseCountCallable2(int value, Object kind, Object argument) {
        this.value = value;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void finalize() throws Throwable {
        int i = this.value;
        if (i == 0) {
            ((RoomSQLiteQuery) this.argument).release();
        } else {
            super.finalize();
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.value) {
            case 0:
                Cursor queryOrNull = DBUtil.query(((BookmarkDaoImpl) this.kind).database, (RoomSQLiteQuery) this.argument, false);
                try {
                    if (queryOrNull.moveToFirst()) {
                        // Reads column 0 by position; a NULL value reads as 0 through getInt.
                        return Integer.valueOf(queryOrNull.getInt(0));
                    }
                    // An empty result also gives 0, so callers cannot tell no row from a count of
                    // 0.
                    return 0;
                } finally {
                    // Only the cursor is closed here; the query stays held until finalize.
                    queryOrNull.close();
                }
            default:
                ReleaseDaoImpl releaseDao_Impl = (ReleaseDaoImpl) this.kind;
                SharedSQLiteStatement sharedSQLiteStatement = releaseDao_Impl.selectedReleasePurchase;
                RoomDatabase roomDatabase = releaseDao_Impl.database;
                // The shared statement is acquired, bound at parameter 1 with the string argument,
                // and handed back in the outer finally.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindString(1, (String) this.argument);
                try {
                    roomDatabase.beginTransaction();
                    try {
                        // The row count is dropped; a throw skips setTransactionSuccessful, so
                        // endTransaction rolls back.
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire);
                }
        }
    }
}
