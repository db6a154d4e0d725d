/*
 * Stores a progress id on one progress row and, through the same statement, clears its
 * pending-dispatch flag; it runs the DAO's shared statement in a transaction and returns Unit.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdateProgressIdCallable implements Callable {
    public final ProgressDaoImpl dao;
    public final String progressId;
    public final String entityIdentifier;
    public final String entityType;
    public final String userId;

    public UpdateProgressIdCallable(ProgressDaoImpl dao, String progressId, String entityIdentifier, String entityType, String userId) {
        this.dao = dao;
        this.progressId = progressId;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        ProgressDaoImpl progressDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = progressDaoImpl.updateProgressIdQuery;
        RoomDatabase __db = progressDaoImpl.db;
        SupportSQLiteStatement __stmt = sharedSQLiteStatement.acquire();
        // Progress id fills the SET placeholder; the three key values follow in WHERE order.
        __stmt.bindString(1, progressId);
        __stmt.bindString(2, entityIdentifier);
        __stmt.bindString(3, entityType);
        __stmt.bindString(4, userId);
        try {
            __db.beginTransaction();
            try {
                // A missing row leaves the table unchanged and still counts as success, since the
                // count is not checked.
                __stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // Released in the outer finally, so a failed update or transaction never keeps the
            // statement acquired.
            sharedSQLiteStatement.release(__stmt);
        }
    }
}
