/*
 * Runs a stored Room query on the DAO's database and maps every returned row to an
 * AggregatedRatingEntity, in cursor order. call walks the cursor and passes each row to row, then
 * closes the cursor in a finally block. The query object outlives each call and is released only
 * from finalize.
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

/** Reads the aggregated ratings of the queried releases; the query is kept for the flow's reruns and released in finalize. */
public final class AggregatedRatingByReleaseIdsCallable implements Callable<List<AggregatedRatingEntity>> {
    public final AggregatedRatingDao dao;
    public final RoomSQLiteQuery query;

    public AggregatedRatingByReleaseIdsCallable(AggregatedRatingDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<AggregatedRatingEntity> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // The list is sized to the cursor's row count. A query with no rows gives an empty
            // list, never null.
            List<AggregatedRatingEntity> ratings = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                ratings.add(row(cursor));
            }
            return ratings;
        } finally {
            cursor.close();
        }
    }

    private static AggregatedRatingEntity row(Cursor cursor) {
        // Only the total keeps a null as null; release id and rating value are read with no null
        // check.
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
