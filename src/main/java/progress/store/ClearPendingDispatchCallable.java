/*
 * Clears the pending-dispatch flag of one progress row by running the DAO's shared clearing
 * statement inside a transaction, then returns Unit. The three keys are fixed at construction, so
 * each instance performs one specific update.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class ClearPendingDispatchCallable implements Callable {
    public final ProgressDaoImpl dao;
    public final String entityIdentifier;
    public final String entityType;
    public final String userId;

    public ClearPendingDispatchCallable(ProgressDaoImpl dao, String entityIdentifier, String entityType,
                                 String userId) {
        this.dao = dao;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        ProgressDaoImpl progressDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = progressDaoImpl.clearPendingDispatchQuery;
        RoomDatabase __db = progressDaoImpl.db;
        SupportSQLiteStatement __stmt = sharedSQLiteStatement.acquire();
        // Bind order must follow the statement's placeholders: entity identifier, entity type,
        // then user id.
        __stmt.bindString(1, entityIdentifier);
        __stmt.bindString(2, entityType);
        __stmt.bindString(3, userId);
        try {
            __db.beginTransaction();
            try {
                __stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                __db.endTransaction();
            }
        } finally {
            // The statement goes back to the shared holder even if the update or transaction
            // fails, so later calls can acquire it again.
            sharedSQLiteStatement.release(__stmt);
        }
    }
}
