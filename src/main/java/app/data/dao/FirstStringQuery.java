/*
 * Reads one nullable string from the first column of the first row a query returns, then closes
 * the cursor and releases the pooled query.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class FirstStringQuery implements Callable {
    public final MediaProgressDaoImpl dao;
    public final RoomSQLiteQuery query;

    public FirstStringQuery(MediaProgressDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        BeatDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        try {
            // Yields null both when the result is empty and when the first row holds SQL NULL in
            // column 0, so callers cannot tell those two cases apart.
            return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
