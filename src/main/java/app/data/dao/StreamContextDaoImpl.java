/*
 * Implements StreamContextDao with Room on BeatDatabase_Impl. Each method wraps its work in a
 * callable and runs it through CoroutinesRoom.execute, so the call suspends until the database
 * work finishes. The write methods pass inTransaction true; the load passes false. The three
 * statement and adapter fields are built once in the constructor and read by the callables, which
 * receive this instance.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import app.entity.StreamContextEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

@SuppressWarnings({"unchecked", "deprecation"})
public final class StreamContextDaoImpl implements StreamContextDao {
    public final BeatDatabase_Impl database;

    public final ClearStreamContextStatement deleteAdapter;

    public final StreamContextInsertAdapter insertAdapter;

    public final DeleteStreamContextQuery updateAdapter;

    public StreamContextDaoImpl(BeatDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new StreamContextInsertAdapter(__db);
        this.updateAdapter = new DeleteStreamContextQuery(__db);
        this.deleteAdapter = new ClearStreamContextStatement(__db);
    }

    @Override
    public Object saveStreamBatch(Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new ClearAllCallable(this), continuation);
    }

    @Override
    public Object deleteStreamContext(final String userId,
                                      final String trackId, Continuation continuation) {
        // UpdateStatusCallable captures both ids and runs inside a transaction.
        return CoroutinesRoom.execute(database, true, new UpdateStatusCallable(this, userId, trackId), continuation);
    }

    @Override
    public Object loadStreamContext(final String userId,
                                    final String trackId, Continuation continuation) {
        // The two placeholders are bound in the order userId, trackId, matching the WHERE clause.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM stream_context WHERE user_id = ? AND track_id = ?", 2);
        statement.bindString(1, userId);
        statement.bindString(2, trackId);
        // A fresh CancellationSignal lets Room cancel the running query if the calling coroutine
        // is cancelled.
        final CancellationSignal cancellationSignal = new CancellationSignal();
        return CoroutinesRoom.execute(database, false, cancellationSignal, new UserStateCallable(this, statement, 1), continuation);
    }

    @Override
    public Object insertStreamContext(final StreamContextEntity streamContextEntity,
                                      Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new InsertStreamContextCallable(this, streamContextEntity), continuation);
    }
}
