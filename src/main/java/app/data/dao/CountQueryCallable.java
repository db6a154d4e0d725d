/*
 * Runs a one-integer query on the track DAO's database and returns the first column of the first
 * row as an Integer. The query is released only in finalize, not after call.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

public final class CountQueryCallable implements Callable {
    public final TrackDaoImpl database;
    public final RoomSQLiteQuery query;

    public CountQueryCallable(TrackDaoImpl database, RoomSQLiteQuery query){ this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);

        try {
            // An empty result yields 0 rather than null, so the caller always gets an Integer.
            return cursor.moveToFirst() ? Integer.valueOf(cursor.getInt(0)) : Integer.valueOf(0);
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize(){ this.query.release();
    }
}
