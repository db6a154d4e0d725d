/*
 * Reads at most the first row of a query for one of two DAOs and maps it to a Boolean or to a
 * SeriesEntryRecord. It closes the cursor and releases the query before returning.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.entity.SeriesEntryRecord;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class SingleRowQueryCallable implements Callable {
    // 0 reads a flag from the first column, any other value reads a series entry
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public SingleRowQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BeatDatabase_Impl database = ((DownloadDaoImpl) this.owner).database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false, null);
                try {
                    // An empty result gives FALSE. Otherwise any nonzero int in column 0 gives
                    // TRUE, so 1 and 2 both map to true and only 0 maps to false.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    // Close and query.release() run on every exit, in that order.
                    cursor.close();
                    query.release();
                }
            }
            default: {
                BeatDatabase_Impl database = ((ReleaseDaoImpl) this.owner).database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(database, query, false, null);
                Object seriesEntryRecord;
                try {
                    // Remains null when no row is returned.
                    seriesEntryRecord = null;
                    if (cursor.moveToFirst()) {
                        // Both columns are read by position, not looked up by name, so the query
                        // must select the text first and the number second; either may be NULL.
                        String text = cursor.isNull(0) ? null : cursor.getString(0);
                        Integer number = cursor.isNull(1) ? null : Integer.valueOf(cursor.getInt(1));
                        seriesEntryRecord = new SeriesEntryRecord(text, number);
                    }
                } finally {
                    cursor.close();
                    query.release();
                }
                return seriesEntryRecord;
            }
        }
    }
}
