/*
 * Runs a stored Room query for one of two DAOs, chosen by kind, and releases the query after the
 * call. Kind 0 builds a TrackRecord list from the first two columns of every row. Any other kind
 * returns the first row's first column as text, or null when there is no row or the value is NULL.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.entity.TrackRecord;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class IdNamePairListCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public IdNamePairListCallable(Object owner, RoomSQLiteQuery query2, int arg) {
        this.kind = arg;
        if (kind != 1) {
            this.owner = owner;
            this.query = query2;
            return;
        }
        this.query = query2;
        this.owner = owner;
    }

    @Override
    public Object call() {
        switch (this.kind) {
            case 0: {
                BeatDatabase_Impl __db = ((DownloadDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    // Columns are taken by position, not by name, so the query must select the two
                    // values in this order. An empty result gives an empty list.
                    ArrayList list = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String string2 = cursor.getString(0);
                        String mediaId = cursor.getString(1);
                        list.add(new TrackRecord(string2, mediaId));
                    }
                    return list;
                } finally {
                    cursor.close();
                    // The query is released after this run, so each instance is meant for a single
                    // call.
                    _statement.release();
                }
            }
            default: {
                BeatDatabase_Impl __db = ((ReleaseDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : cursor.getString(0);
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }
    }
}
