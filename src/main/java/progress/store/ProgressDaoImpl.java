/*
 * Room data-access object for the progress table, where rows are keyed by entity identifier,
 * entity type and user id. Every method hands its work to CoroutinesRoom.execute and returns
 * whatever that suspend call returns. Writes pass true, so they run in a transaction. The two
 * finders pass false plus a cancellation signal. Most writes run a helper callable that gets this
 * DAO along with one of the prepared query objects built in the constructor, while deleteProgress
 * and deleteBookmarks run inline lambdas.
 */
package progress.store;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.CoroutinesRoom;

import app.progresssync.converter.DateConverter;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase_Impl;
import progress.entity.ProgressRecord;

/**
 * ProgressDao of the progress-sync dispatcher database: each call runs its callable through Room's
 * coroutine executor, writes in a transaction.
 */
public final class ProgressDaoImpl implements ProgressDao {
    /**
     * These prepared queries are built once per DAO and kept public, so the callables and the
     * insertion adapter, which each receive this DAO, can reach them.
     */
    public final DispatcherDatabase_Impl db;
    public final ProgressInsertionAdapter progressInsertionAdapter;
    public final DateConverter timestampHelper = new DateConverter();
    public final ClearPendingDispatchQuery clearPendingDispatchQuery;
    public final UpdatePositionQuery updatePositionQuery;
    public final UpdateProgressIdQuery updateProgressIdQuery;
    public final UpdateStopPositionQuery updateStopPositionQuery;
    public final DeleteQuery deleteQuery;

    public ProgressDaoImpl(DispatcherDatabase_Impl db) {
        this.db = db;
        this.progressInsertionAdapter = new ProgressInsertionAdapter(this, db);
        this.clearPendingDispatchQuery = new ClearPendingDispatchQuery(db);
        this.updatePositionQuery = new UpdatePositionQuery(db);
        this.updateProgressIdQuery = new UpdateProgressIdQuery(db);
        this.updateStopPositionQuery = new UpdateStopPositionQuery(db);
        this.deleteQuery = new DeleteQuery(db, 0);
    }

    @Override
    public Object saveProgress(ProgressRecord progressRecord, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new InsertProgressCallable(this, progressRecord), continuation);
    }

    @Override
    public Object clearPendingDispatch(String entityIdentifier, String entityType, String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new ClearPendingDispatchCallable(this, entityIdentifier, entityType, userId), continuation);
    }

    @Override
    public Object deleteProgress(String entityIdentifier, String entityType, String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, (Callable<Unit>) () -> {
            // acquire lends out the query's shared compiled statement. Bind positions 1 to 3 must
            // follow the placeholder order of deleteQuery's SQL: entity, then type, then user.
            SupportSQLiteStatement stmt = deleteQuery.acquire();
            stmt.bindString(1, entityIdentifier);
            stmt.bindString(2, entityType);
            stmt.bindString(3, userId);
            try {
                stmt.executeUpdateDelete();
                return Unit.INSTANCE;
            } finally {
                deleteQuery.release(stmt);
            }
        }, continuation);
    }

    /** Removes every stored position of one entity, for all users and types. */
    @Override
    public Object deleteBookmarks(String entityIdentifier, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, (Callable<Unit>) () -> {
            // Compiles a new statement on each call instead of borrowing a shared one from a
            // prepared query object.
            SupportSQLiteStatement stmt = db.compileStatement("DELETE FROM progress WHERE entity_identifier = ?");
            stmt.bindString(1, entityIdentifier);
            stmt.executeUpdateDelete();
            return Unit.INSTANCE;
        }, continuation);
    }

    @Override
    public Object updateProgressId(String progressId, String entityIdentifier, String entityType, String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(db, true, new UpdateProgressIdCallable(this, progressId, entityIdentifier, entityType, userId), continuation);
    }

    @Override
    public Object updatePlaybackPosition(String entityIdentifier, String entityType, String userId, String positionSelector, float positionRatio, String positionType, OffsetDateTime dateChanged, Continuation<? super Unit> continuation) {
        // The callable takes the arguments in a different order from this method: selector, ratio,
        // type and date come first, then entity, type and user.
        return CoroutinesRoom.execute(db, true, new UpdatePositionCallable(this, positionSelector, positionRatio, positionType, dateChanged, entityIdentifier, entityType, userId), continuation);
    }

    @Override
    public Object upsertProgressState(String entityIdentifier, String entityType, String userId, int chapterIdx, String positionType, OffsetDateTime offsetDateTime, Continuation<? super Unit> continuation) {
        // chapterIdx is passed with the position type and change time to
        // UpdateStopPositionCallable, for the row matched by entity, type and user.
        return CoroutinesRoom.execute(db, true, new UpdateStopPositionCallable(this, chapterIdx, positionType, offsetDateTime, entityIdentifier, entityType, userId), continuation);
    }

    @Override
    public Object findProgress(String entityIdentifier, String entityType, String userId, Continuation<? super ProgressRecord> continuation) {
        // The query is acquired and bound here, on the calling thread, before execute runs it in
        // the callable. The argument count of 3 must equal the number of placeholders.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM progress WHERE entity_identifier = ? AND entity_type = ? AND user_id = ?", 3);
        query.bindString(1, entityIdentifier);
        query.bindString(2, entityType);
        query.bindString(3, userId);
        // false means a read outside any transaction. The cancellation signal lets Room cancel the
        // query when the calling coroutine is cancelled.
        return CoroutinesRoom.execute(db, false, androidx.room.util.DBUtil.createCancellationSignal(), new QueryProgressCallable(this, query), continuation);
    }

    @Override
    public Object findPendingProgress(String userId, Continuation<? super ProgressRecord> continuation) {
        // Returns at most one row, the user's pending row with the smallest stored date_changed.
        // Rows with pending_dispatch 0 are never picked, however old they are.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM progress WHERE user_id = ? AND pending_dispatch = 1 ORDER BY date_changed LIMIT 1", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.execute(db, false, androidx.room.util.DBUtil.createCancellationSignal(), new QueryLatestProgressCallable(this, query), continuation);
    }
}
