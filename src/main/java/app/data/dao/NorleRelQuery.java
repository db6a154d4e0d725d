/*
 * Runs the bound query on the DAO's database each time Room re-evaluates the Flow. It turns at
 * most the first row into a NorleRelEntity, and it closes the cursor on every run while keeping
 * the query bound.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.NorleRelEntity;

import java.util.concurrent.Callable;

/**
 * Maps a single banner_group row for the Flow in observeNorleRel.
 */
public final class NorleRelQuery implements Callable {
    public final NorleRelDaoImpl norleRelDao;

    public final RoomSQLiteQuery query;

    public NorleRelQuery(NorleRelDaoImpl norleRelDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.norleRelDao = norleRelDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        NorleRelEntity norleRelEntity;
        Cursor cursor = DBUtil.query(this.norleRelDao.database, this.query, false);
        try {
            // Column indexes are resolved by name before reading, so a result missing any of these
            // columns throws instead of reading the wrong data.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int norleRelIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_group_id");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            // Only the first row is read; any further rows are ignored, and an empty cursor gives
            // null.
            if (cursor.moveToFirst()) {
                norleRelEntity = new NorleRelEntity(cursor.getLong(referenceIdIndex), cursor.getString(norleRelIdIndex), cursor.getString(nameIndex));
            } else {
                norleRelEntity = null;
            }
            return norleRelEntity;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // The query is released only when this callable is collected, not after each call, because
        // the Flow calls call() again on every table change and needs the bound query each time.
        this.query.release();
    }
}
