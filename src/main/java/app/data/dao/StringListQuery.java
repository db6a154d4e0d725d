/*
 * Collects the first column of every row a query returns into a list of strings, then closes the
 * cursor and releases the query.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class StringListQuery implements Callable {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StringListQuery(DownloadDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        BeatDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(database, query, false, null);
        ArrayList list;
        try {
            // Zero rows give an empty list, never null.
            list = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // There is no isNull check here; for a SQL NULL, Android's cursor returns null, so
                // the list can hold null entries.
                list.add(cursor.getString(0));
            }
        } finally {
            // Runs on every exit, closing the cursor before query.release().
            cursor.close();
            query.release();
        }
        return list;
    }
}
