/*
 * Updates the selector, ratio, position type and change date of one progress row and marks it
 * pending dispatch, using the DAO's shared position statement inside a transaction. Values are
 * bound before the transaction starts and the statement is released afterwards; the call returns
 * Unit.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

public final class UpdatePositionCallable implements Callable {
    public final ProgressDaoImpl dao;
    public final String positionSelector;
    public final float positionRatio;
    public final String positionType;
    public final OffsetDateTime dateChanged;
    public final String entityIdentifier;
    public final String entityType;
    public final String userId;


    public UpdatePositionCallable(ProgressDaoImpl dao, String positionSelector, float positionRatio, String positionType, OffsetDateTime dateChanged, String entityIdentifier, String entityType, String userId) {
        this.dao = dao;
        this.positionSelector = positionSelector;
        this.positionRatio = positionRatio;
        this.positionType = positionType;
        this.dateChanged = dateChanged;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }

    @Override
    public final Object call() throws Exception {
        ProgressDaoImpl progressDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = progressDaoImpl.updatePositionQuery;
        RoomDatabase __db = progressDaoImpl.db;
        SupportSQLiteStatement __stmt = sharedSQLiteStatement.acquire();
        __stmt.bindString(1, positionSelector);
        // The float is bound as a double; 0.5f binds 0.5.
        __stmt.bindDouble(2, positionRatio);
        __stmt.bindString(3, positionType);
        OffsetDateTime t = dateChanged;
        Instant instant = null;
        Long dateChangedLong;
        // A null dateChanged binds SQL NULL; otherwise epoch milliseconds, so an instant 2 s after
        // the epoch binds 2000.
        if (t != null && (instant = t.toInstant()) != null) {
            dateChangedLong = Long.valueOf(instant.toEpochMilli());
        } else
            dateChangedLong = null;
        if (dateChangedLong == null)
            __stmt.bindNull(4);
        else
            __stmt.bindLong(4, dateChangedLong.longValue());
        // The three WHERE keys come last, matching the placeholder order of the statement.
        __stmt.bindString(5, entityIdentifier);
        __stmt.bindString(6, entityType);
        __stmt.bindString(7, userId);
        try {
            __db.beginTransaction();
            try {
                // The affected-row count is ignored, so when no row matches, the call still
                // succeeds and changes nothing.
                __stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // Without setTransactionSuccessful having run, endTransaction rolls the update
                // back.
                __db.endTransaction();
            }
        } finally {
            // Returning the statement to the shared holder lets the next caller reuse it.
            sharedSQLiteStatement.release(__stmt);
        }
    }
}
