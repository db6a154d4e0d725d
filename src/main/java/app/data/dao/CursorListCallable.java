/*
 * One Callable type serves two DAOs, chosen by kind. Kind 0 turns each row of a DownloadDaoImpl
 * query into a DownloadItemCountRecord of its first two columns, and any other kind collects the
 * first column of a ReleaseDaoImpl query as strings. call never releases the RoomSQLiteQuery, so
 * the same instance can run it repeatedly; the query goes back to Room's pool only in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

import app.entity.DownloadItemCountRecord;

public final class CursorListCallable implements Callable {
    private final int kind;
    private final Object source;
    private final RoomSQLiteQuery query;

    public CursorListCallable(Object source, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    @Override
    public final Object call() {
        // source must match the kind, a DownloadDaoImpl for 0 and a ReleaseDaoImpl otherwise, or
        // the cast throws ClassCastException.
        switch (this.kind) {
            case 0: {
                DownloadDaoImpl dao = (DownloadDaoImpl) source;
                BeatDatabase_Impl db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false);

                try {
                    // Columns are read by position, so the query must select the id first and the
                    // count second; the list is pre-sized to the row count.
                    ArrayList list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String id = cursor.getString(0);
                        int count = cursor.getInt(1);
                        list.add(new DownloadItemCountRecord(id, count));
                    }

                    return list;
                } finally {
                    cursor.close();
                }
            }
            default: {
                ReleaseDaoImpl dao = (ReleaseDaoImpl) source;
                BeatDatabase_Impl db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false);

                try {
                    ArrayList list = new ArrayList(cursor.getCount());

                    while (cursor.moveToNext()) {
                        list.add(cursor.getString(0));
                    }

                    return list;
                } finally {
                    cursor.close();
                }
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches only release the query; the switch keeps the same shape as call.
        switch (this.kind) {
            case 0: {
                this.query.release();
                return;
            }
            default: {
                this.query.release();
            }
        }
    }
}
