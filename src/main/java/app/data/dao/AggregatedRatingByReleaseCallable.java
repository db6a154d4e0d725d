/*
 * Runs a stored Room query on the DAO's database and turns at most one row into an
 * AggregatedRatingEntity. call opens a cursor with DBUtil.query, hands the first row to row, and
 * closes the cursor in a finally block. The query object is not released by call, so it stays
 * bound for each later call.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.AggregatedRatingEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads the aggregated rating of one release, or null when none is stored; the query is kept for the flow's reruns and released in finalize. */
public final class AggregatedRatingByReleaseCallable implements Callable<AggregatedRatingEntity> {
    public final AggregatedRatingDao dao;
    public final RoomSQLiteQuery query;

    public AggregatedRatingByReleaseCallable(AggregatedRatingDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public AggregatedRatingEntity call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Only the first row is read. An empty result gives null, and any further rows are
            // ignored.
            return cursor.moveToFirst() ? row(cursor) : null;
        } finally {
            cursor.close();
        }
    }

    private static AggregatedRatingEntity row(Cursor cursor) {
        // The index is looked up once so the same index serves both the isNull test and the read;
        // a null total stays null.
        int totalIndex = CursorUtil.getColumnIndexOrThrow(cursor, "aggregated_rating_total");
        return new AggregatedRatingEntity(
                cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "release_id")),
                cursor.getFloat(CursorUtil.getColumnIndexOrThrow(cursor, "aggregated_rating_value")),
                cursor.isNull(totalIndex) ? null : cursor.getInt(totalIndex));
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
