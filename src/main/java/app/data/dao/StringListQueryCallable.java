/*
 * Runs a DownloadDaoImpl query and collects the first column of every row as a list of strings,
 * empty when no rows match. call closes the cursor but keeps the RoomSQLiteQuery, so the same
 * instance can run it again; the query returns to Room's pool only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class StringListQueryCallable implements Callable {
    private final DownloadDaoImpl owner;
    private final RoomSQLiteQuery query;

    public StringListQueryCallable(DownloadDaoImpl owner, RoomSQLiteQuery query) {
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        BeatDatabase_Impl db = owner.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            ArrayList items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                items.add(cursor.getString(0));
            }
            return items;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
