/*
 * Writes a stop position, position type and change date into one progress row and marks it pending
 * dispatch, through the DAO's shared stop-position statement. Binding happens first, then the
 * update runs in a transaction, and the statement is released in all cases; callers get Unit back.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import kotlin.Unit;
import androidx.sqlite.db.SupportSQLiteStatement;

/**
 * Updates the stop position with specific entityID, entityType and userId.
 */
public final class UpdateStopPositionCallable implements Callable {
    public final ProgressDaoImpl dao;
    public final int stopPosition;
    public final String positionType;
    public final OffsetDateTime dateChanged;
    public final String entityIdentifier;
    public final String entityType;
    public final String userId;

    public UpdateStopPositionCallable(ProgressDaoImpl dao, int stopPosition, String positionType,
                               OffsetDateTime dateChanged, String entityIdentifier,
                               String entityType, String userId) {
        this.dao = dao;
        this.stopPosition = stopPosition;
        this.positionType = positionType;
        this.dateChanged = dateChanged;
        this.entityIdentifier = entityIdentifier;
        this.entityType = entityType;
        this.userId = userId;
    }


    @Override
    public final Object call() throws Exception {
        ProgressDaoImpl progressDaoImpl = this.dao;
        SharedSQLiteStatement sharedSQLiteStatement = progressDaoImpl.updateStopPositionQuery;
        RoomDatabase __db = progressDaoImpl.db;
        SupportSQLiteStatement __stmt = sharedSQLiteStatement.acquire();
        __stmt.bindLong(1, (long) this.stopPosition);
        __stmt.bindString(2, positionType);
        OffsetDateTime t = dateChanged;
        Instant instant = null;
        Long dateChangedLong;
        // Dates become epoch milliseconds, as in the other progress writers; a null date binds SQL
        // NULL.
        if (t != null && (instant = dateChanged.toInstant()) != null) {
            dateChangedLong = Long.valueOf(instant.toEpochMilli());
        } else
            dateChangedLong = null;
        if (dateChangedLong == null)
            __stmt.bindNull(3);
        else
            __stmt.bindLong(3, dateChangedLong.longValue());
        // Keys last, in WHERE order: identifier, entity type, user id.
        __stmt.bindString(4, entityIdentifier);
        __stmt.bindString(5, entityType);
        __stmt.bindString(6, userId);

        try {
            __db.beginTransaction();
            try {
                // No check of the changed-row count, so an absent row is a silent no-op.
                __stmt.executeUpdateDelete();
                __db.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                // If the update throws, success was never marked and endTransaction rolls it back.
                __db.endTransaction();
            }
        } finally {
            // The shared statement is handed back even on failure so it can be acquired again.
            sharedSQLiteStatement.release(__stmt);
        }
    }
}
