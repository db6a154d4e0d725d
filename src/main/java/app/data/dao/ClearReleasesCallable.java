/*
 * Deletes through the mime type dao's shared prepared statement inside a transaction and returns
 * Unit once the delete is committed.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ClearReleasesCallable implements Callable {
    public final MimeTypeDaoImpl this$0;

    public ClearReleasesCallable(MimeTypeDaoImpl mimeTypeDaoImpl) {
        this.this$0 = mimeTypeDaoImpl;
    }

    @Override
    public final Object call() throws Exception {
        MimeTypeDaoImpl mimeTypeDaoImpl = this.this$0;
        SharedSQLiteStatement mimeTypeDeleteAll = mimeTypeDaoImpl.__preparedStmtOfClear;
        RoomDatabase roomDatabase = mimeTypeDaoImpl.__db;
        // The statement is acquired before the transaction opens and handed back in the outer
        // finally, after endTransaction, so it returns to the shared statement even when the
        // delete throws.
        SupportSQLiteStatement acquire = mimeTypeDeleteAll.acquire();
        try {
            roomDatabase.beginTransaction();
            try {
                acquire.executeUpdateDelete();
                // Skipped if executeUpdateDelete throws, in which case endTransaction rolls the
                // delete back.
                roomDatabase.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            mimeTypeDeleteAll.release(acquire);
        }
    }
}
