/*
 * Query runner for two DAOs, chosen by kind. Kind 0 maps every row of a DownloadDaoImpl query to a
 * DownloadTrackRecord built from its first two text columns. Any other kind returns the first
 * column of the first row of a ReleaseDaoImpl query as a String, or null. Unlike
 * CursorListCallable, both branches release the query in finally, so an instance serves a single
 * call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

import app.entity.DownloadTrackRecord;

public final class RowListOrStringQueryCallable implements Callable {
    private final int kind;
    private final Object source;
    private final RoomSQLiteQuery query;

    public RowListOrStringQueryCallable(Object source, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                DownloadDaoImpl dao = (DownloadDaoImpl) source;
                BeatDatabase_Impl db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false);

                try {
                    // Columns are taken by position, so the query must put the two values in the
                    // order the record expects.
                    ArrayList list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String first = cursor.getString(0);
                        String second = cursor.getString(1);
                        list.add(new DownloadTrackRecord(first, second));
                    }

                    return list;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            default: {
                ReleaseDaoImpl dao = (ReleaseDaoImpl) source;
                BeatDatabase_Impl db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false);

                try {
                    Object value = null;
                    // An empty result or a NULL first column both give null.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        value = cursor.getString(0);
                    }
                    return value;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
