/*
 * Implements UserBaseChangeDao on the Room database by handing callables to
 * CoroutinesRoom.execute, which runs them and resumes the given continuation with their result.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;
import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import app.adapter.UserBaseChangeInsertAdapter;
import app.entity.UserBaseChangeIdEntity;
import app.query.QueryBinding;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class UserBaseChangeDaoImpl implements UserBaseChangeDao {
    public final BeatDatabase_Impl database;
    public final UserBaseChangeInsertAdapter insertAdapter;

    public UserBaseChangeDaoImpl(BeatDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new UserBaseChangeInsertAdapter(__db, 1);
    }

    @Override
    public Object replaceUserReleaseGroup(UserBaseChangeIdEntity entry, Continuation continuation) {
        // Passing true runs the insert callable inside a transaction.
        return CoroutinesRoom.execute(database, true, new InsertEntityCallable(1, this, entry), continuation);
    }

    @Override
    public Object getChangeId(String userId, Continuation continuation) {
        // The query has one placeholder, which is filled with userId.
        RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT change_id FROM user_base_change_id WHERE user_id = ?", 1);
        BeatDatabase_Impl __db = this.database;
        CancellationSignal signal =
                QueryBinding.bindWithSignal(_statement, 1, userId);
        // Passing false skips the transaction, and the CancellationSignal lets Room cancel the
        // running query when the coroutine is cancelled.
        return CoroutinesRoom.execute(__db, false, signal, new InsertOrLongQueryCallable(1, this, _statement), continuation);
    }
}
