/*
 * Runs DeleteUserActionStatement with executeUpdateDelete for one user, entity and action type
 * inside a transaction, returning Unit. The shared statement is acquired at the start and released
 * in the outer finally, so it is handed back even if binding, conversion or the update fails.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.download6.UserActionType;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserActionInsertCallable implements Callable {
    private final UserActionDaoImpl dao;
    private final String userId;
    private final String entityId;
    private final UserActionType actionType;

    public UserActionInsertCallable(UserActionDaoImpl dao, String userId, String entityId, UserActionType actionType) {
        this.dao = dao;
        this.userId = userId;
        this.entityId = entityId;
        this.actionType = actionType;
    }

    @Override
    public final Object call() throws Exception {
        DeleteUserActionStatement statement = dao.actionDeleteAdapter;
        SupportSQLiteStatement sqliteStatement = statement.acquire();

        sqliteStatement.bindString(1, userId);
        sqliteStatement.bindString(2, entityId);
        // actionTypeToString can throw IllegalArgumentException here, before the transaction
        // begins; the outer finally still releases the statement.
        String actionTypeDb = UserActionDaoImpl.actionTypeToString(dao, actionType);
        sqliteStatement.bindString(3, actionTypeDb);
        RoomDatabase db = dao.database;
        try {
            db.beginTransaction();
            try {
                // A failed update skips setTransactionSuccessful, so endTransaction rolls back.
                sqliteStatement.executeUpdateDelete();
                db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                db.endTransaction();
            }
        } finally {
            statement.release(sqliteStatement);
        }
    }
}
