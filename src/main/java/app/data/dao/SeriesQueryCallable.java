/*
 * Loads at most one series row for the owning SeriesDaoImpl and returns it as a SeriesEntity, or
 * null when the query finds nothing. The cursor is opened and closed within each call(), while the
 * held query stays usable for further calls.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.entity.SeriesEntity;
import app.progress5.SeriesDaoImpl;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class SeriesQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final SeriesDaoImpl owner;

    @Override
    public final Object call() throws Exception {

        // The owner's database field is cast to BeatDatabase_Impl before querying; no cursor copy
        // and no cancellation signal are used.
        Cursor cursor = DBUtil.query((BeatDatabase_Impl) owner.database, query, false, null);
        try {
            int seriesId = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
            int name = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            SeriesEntity result = null;
            // Only the first row is read; further rows are ignored, and an empty result leaves
            // result null.
            if (cursor.moveToFirst()) {
                String _tmpId = cursor.getString(seriesId);
                String _tmpName = cursor.getString(name);

                // description is the only column checked for NULL.
                String _tmpDescription = cursor.isNull(description) ? null : cursor.getString(description);
                result = new SeriesEntity(_tmpId, _tmpName, _tmpDescription);
            }

            return result;
        } finally {
            cursor.close();
        }

    }

    /**
     * call() never invokes query.release(). It runs only when this object is finalized.
     */
    @Override
    public final void finalize() {
        query.release();
    }

    public SeriesQueryCallable(SeriesDaoImpl owner, RoomSQLiteQuery query) {
        this.query = query;
        this.owner = owner;
    }
}
