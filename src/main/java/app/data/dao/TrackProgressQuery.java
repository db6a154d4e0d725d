/*
 * Callable run by a Flow each time track or media_progress change. It maps every row of the bound
 * query into a TrackProgressRecord that pairs a TrackEntity with local and remote positions,
 * position ratios and change times. The query is kept across runs and released only when this
 * object is finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.coroutines.internal.Converters;
import app.entity.TrackEntity;
import app.entity.TrackProgressRecord;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class TrackProgressQuery implements Callable {
    public final TrackDaoImpl trackDao;

    public final RoomSQLiteQuery query;

    public TrackProgressQuery(TrackDaoImpl trackDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.trackDao = trackDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        Cursor cursor = DBUtil.query(this.trackDao.database, this.query, false);
        ArrayList result;
        try {
            // All eleven columns must be present; the track.* plus media_progress selections in
            // TrackDaoImpl supply them, or getColumnIndexOrThrow throws.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int trackIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "track_id");
            int durationIndex = CursorUtil.getColumnIndexOrThrow(cursor, "duration");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int localPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position");
            int localPositionRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_ratio");
            int localPositionChangedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_changed_at");
            int remotePositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position");
            int remotePositionRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_ratio");
            int remotePositionChangedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_changed_at");
            // Sized to the row count; an empty result gives an empty list, never null.
            result = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                // Track fields are read directly, and each progress field becomes null when NULL.
                // This covers every progress field of a track with no progress row. The change
                // times are strings parsed by Converters.
                result.add(new TrackProgressRecord(new TrackEntity(cursor.getLong(referenceIdIndex), cursor.getString(releaseIdIndex), cursor.getString(trackIdIndex), cursor.getInt(durationIndex), cursor.getString(titleIndex)), cursor.isNull(localPositionIndex) ? null : Integer.valueOf(cursor.getInt(localPositionIndex)), cursor.isNull(localPositionRatioIndex) ? null : Float.valueOf(cursor.getFloat(localPositionRatioIndex)), Converters.toOffsetDateTime(cursor.isNull(localPositionChangedAtIndex) ? null : cursor.getString(localPositionChangedAtIndex)), cursor.isNull(remotePositionIndex) ? null : Integer.valueOf(cursor.getInt(remotePositionIndex)), cursor.isNull(remotePositionRatioIndex) ? null : Float.valueOf(cursor.getFloat(remotePositionRatioIndex)), Converters.toOffsetDateTime(cursor.isNull(remotePositionChangedAtIndex) ? null : cursor.getString(remotePositionChangedAtIndex))));
            }
        } finally {
            // Only the cursor is closed here, so the same bound query can run again on the next
            // table change.
            cursor.close();
        }
        return result;
    }

    @Override
    public final void finalize() {
        // Returns the query to Room once the Flow no longer holds this callable.
        this.query.release();
    }
}
