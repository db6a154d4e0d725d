/*
 * Executes one of two single-row reads chosen by kind: kind 0 reads a Float from the first column
 * for a PlaybackSpeedDaoImpl, and any other kind reads a StreamContextEntity for a
 * StreamContextDaoImpl. Both return null when the query yields no row. The kinds differ in who
 * frees the query: kind 0 keeps it across calls, while the other kind releases it at the end of
 * call(), after which the query is back with Room's pool.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.entity.StreamContextEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class UserStateCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final Object owner;
    public final int kind;

    public UserStateCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                Cursor cursor = DBUtil.query(((PlaybackSpeedDaoImpl) owner).database, query, false, null);
                try {
                    // Gives null for no row or a NULL value and the float otherwise, e.g. a stored
                    // 1.25 becomes Float 1.25.
                    return cursor.moveToFirst() && !cursor.isNull(0) ? Float.valueOf(cursor.getFloat(0)) : null;
                } finally {
                    cursor.close();
                }

            }
            default: {
                BeatDatabase_Impl _this = ((StreamContextDaoImpl) owner).database;

                Cursor cursor = DBUtil.query(_this, query, false, null);
                StreamContextEntity entity;
                try {
                    // Indices for user_id, track_id and context are resolved by name; a missing
                    // column throws before any row is read.
                    int column = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int column2 = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
                    int column3 = CursorUtil.getColumnIndexOrThrow(cursor, "context");

                    // Only the first row is used, and its three text columns are read without NULL
                    // checks.
                    if (cursor.moveToFirst()) {
                        String _tmpUserId;
                        _tmpUserId = cursor.getString(column);
                        String _tmpTrackId;

                        _tmpTrackId = cursor.getString(column2);
                        String context;

                        context = cursor.getString(column3);

                        entity = new StreamContextEntity(_tmpUserId, _tmpTrackId, context);
                    } else {
                        entity = null;
                    }
                } finally {
                    cursor.close();
                    // This kind calls query.release() right after closing the cursor. That is why
                    // finalize does not call it for this kind.
                    query.release();
                }
                return entity;
            }

        }

    }


    /**
     * Only kind 0 leaves query.release() to finalization.
     */
    @Override
    public void finalize() throws Throwable {
        switch (kind) {
            case 0:
                query.release();
                return;
            default:
                super.finalize();
                return;
        }
    }

}
