/*
 * Implements UserTrackingDao for Java callers by passing each coroutine continuation straight to
 * CoroutinesRoom.execute. fetchTrackingId runs a one-row read outside any transaction, with a
 * cancellation signal. saveTrackingId writes through the insert adapter inside a transaction.
 */
package app.data.dao;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.RoomDatabase;
import androidx.room.CoroutinesRoom;

import app.entity.UserTrackingIdEntity;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * Data access for the user_tracking_id table: the tracking id stored for each user, written with
 * INSERT OR REPLACE so a user keeps one row.
 */
public final class UserTrackingDaoImpl implements UserTrackingDao {
    public final RoomDatabase database;
    public final UserTrackingIdInsert insertAdapter;

    public UserTrackingDaoImpl(RoomDatabase database) {
        this.database = database;
        this.insertAdapter = new UserTrackingIdInsert(database);
    }

    @Override
    public final Object fetchTrackingId(String userId, Continuation continuation) {
        // The query is acquired and bound before execute and released in the lambda's finally, so
        // it goes back to Room's pool after the read whether the read succeeds or fails.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT user_tracking_id FROM user_tracking_id WHERE user_id = ?", 1);
        query.bindString(1, userId);
        // The same signal goes to execute and to DBUtil.query, so cancelling the coroutine can
        // cancel the running SQLite query.
        final CancellationSignal signal = new CancellationSignal();
        return CoroutinesRoom.execute(this.database, false, signal, () -> {
            try (Cursor cursor = DBUtil.query(this.database, query, false, signal)) {
                // Only the first row is read. When there is no row, or the value is NULL, the
                // result is null; for example, a user with no stored id gets null.
                return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
            } finally {
                query.release();
            }
        }, continuation);
    }

    @Override
    public final Object saveTrackingId(UserTrackingIdEntity entity, Continuation continuation) {
        // The transaction is marked successful only after the insert returns, so an insert that
        // throws leaves the table unchanged.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.database.beginTransaction();
            try {
                this.insertAdapter.insert(entity);
                this.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.database.endTransaction();
            }
        }, continuation);
    }
}
