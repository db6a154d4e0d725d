/*
 * Binds a double and a release id to the reader theme DAO's shared updateLineSpacingStatement and
 * executes it inside a transaction, returning Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UpdateDownloadProgressCallable implements Callable {
    public final ReaderThemeDaoImpl dao;
    /**
     * Kept as a primitive double, so this parameter can never be bound as NULL.
     */
    public final double progress;
    public final String releaseId;

    public UpdateDownloadProgressCallable(ReaderThemeDaoImpl readerThemeDaoImpl, double d, String str) {
        this.dao = readerThemeDaoImpl;
        this.progress = d;
        this.releaseId = str;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ReaderThemeDaoImpl readerThemeDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = readerThemeDaoImpl.updateLineSpacingStatement;
        RoomDatabase roomDatabase = readerThemeDaoImpl.database;
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        // The double is bound at 1 and the release id at 2, matching the statement's parameter
        // order.
        acquire.bindDouble(1, this.progress);
        acquire.bindString(2, this.releaseId);
        try {
            roomDatabase.beginTransaction();
            try {
                // The affected row count is dropped; a throw skips setTransactionSuccessful, so
                // endTransaction rolls back.
                acquire.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            // The acquired statement is handed back to the DAO even when the transaction fails.
            sharedSQLiteStatement.release(acquire);
        }
    }
}
