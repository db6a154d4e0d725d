/*
 * Loads at most one user feature row through the FeatureDao's database and returns it as a
 * UserFeatureEntity, or null when the query gives no rows. The query is kept across calls and
 * released only when this callable is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.UserFeatureEntity;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class UserFeatureLoader implements Callable {
    public final FeatureDao dao;

    public final RoomSQLiteQuery query;

    public UserFeatureLoader(FeatureDao sessionDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = sessionDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        UserFeatureEntity userFeatureEntity;
        BeatDatabase_Impl roomDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;

        boolean z = false;
        Cursor query2 = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        try {
            // All five names must be in the result, or getColumnIndexOrThrow throws before any row
            // is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "reference_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "user_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "enabled");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "raw_properties");
            userFeatureEntity = null;
            // Only the first row is used; any further rows are ignored.
            if (query2.moveToFirst()) {
                long j = query2.getLong(columnIndexOrThrow);
                // enabled is stored as an integer, so any non-zero value such as 1 gives true and
                // 0 gives false; user_id and raw_properties may be NULL, while reference_id and
                // name are read directly.
                userFeatureEntity = new UserFeatureEntity(j, query2.isNull(columnIndexOrThrow2) ? null : query2.getString(columnIndexOrThrow2), query2.getString(columnIndexOrThrow3), query2.getInt(columnIndexOrThrow4) != 0 ? true : z, query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5));
            }
            Object obj = userFeatureEntity;
            return obj;
        } finally {
            query2.close();
        }
    }

    @Override
    public final void finalize() {
        // Gives the query back to Room only when this callable is collected, so call may run it
        // repeatedly until then.
        this.query.release();
    }
}
