/*
 * Two unrelated jobs sit behind one Callable, selected by kind. Kind 0 inserts a
 * UserReleaseRatingEntity through RatingDaoImpl's ratingAdapter inside a transaction and returns
 * Unit. Any other kind treats value as a RoomSQLiteQuery, runs it on UserBaseChangeDaoImpl's
 * database and returns the first column of the first row as a Long, or null. That branch releases
 * the query when done, so such an instance serves one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

import kotlin.Unit;
import app.entity.UserReleaseRatingEntity;

public final class InsertOrLongQueryCallable implements Callable {
    private final int kind;
    private final Object owner;
    private final Object value;

    public InsertOrLongQueryCallable(int kind, Object owner, Object value) {
        this.kind = kind;
        this.owner = owner;
        this.value = value;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                RatingDaoImpl dao = (RatingDaoImpl) owner;
                androidx.room.EntityInsertionAdapter adapter = dao.ratingAdapter;
                RoomDatabase db = dao.database;
                db.beginTransaction();

                // A failed insert skips setTransactionSuccessful, so endTransaction rolls it back.
                try {
                    adapter.insert((UserReleaseRatingEntity) value);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            default:
                UserBaseChangeDaoImpl userDao = (UserBaseChangeDaoImpl) owner;
                BeatDatabase_Impl database = userDao.database;
                RoomSQLiteQuery query = (RoomSQLiteQuery) value;
                Cursor cursor = DBUtil.query(database, query, false);
                Object timestamp = null;

                try {
                    // moveToFirst is false for an empty result, and the isNull check stops a SQL
                    // NULL from reading as 0; either case returns null, while a stored 0 returns
                    // 0L.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        timestamp = cursor.getLong(0);
                    }

                    return timestamp;
                } finally {
                    cursor.close();
                    query.release();
                }
        }
    }
}
