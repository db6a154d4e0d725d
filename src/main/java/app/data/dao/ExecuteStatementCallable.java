/*
 * Executes the release group DAO's shared groupReleaseUpdate statement once inside a transaction
 * and returns Unit. No value is bound in this class before execution.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExecuteStatementCallable implements Callable {
    public final ReleaseGroupDaoImpl dao;

    public ExecuteStatementCallable(ReleaseGroupDaoImpl releaseGroupDaoImpl) {
        this.dao = releaseGroupDaoImpl;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        // The DAO supplies both the shared statement and the database that owns the transaction.
        ReleaseGroupDaoImpl releaseGroupDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = releaseGroupDaoImpl.groupReleaseUpdate;
        RoomDatabase roomDatabase = releaseGroupDaoImpl.database;
        // The acquired statement is handed back in the outer finally, even when the transaction
        // throws.
        SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                // The affected row count is discarded; a throw skips setTransactionSuccessful, so
                // endTransaction rolls the change back.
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
