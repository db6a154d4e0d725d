/*
 * Reads the first row of a stored Room query into a ReleaseTrackProgressRecord, or returns null
 * when the result is empty. The record pairs the row's release_id with a MediaProgressEntity built
 * from the other twelve columns. Columns are looked up by name, nullable ones are checked before
 * they are read, and timestamp text goes through Converters.toOffsetDateTime. The cursor is closed
 * and the query released when the call ends, whether the mapping succeeds or throws.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.coroutines.internal.Converters;
import app.entity.MediaProgressEntity;
import app.entity.ReleaseTrackProgressRecord;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class PlaybackPositionQueryCallable implements Callable {
    /**
     * The owning DAO; its database field supplies the connection that the query runs on.
     */
    public final MediaProgressDaoImpl database;
    public final RoomSQLiteQuery query;

    public PlaybackPositionQueryCallable(MediaProgressDaoImpl database, RoomSQLiteQuery query) {
        this.database = database;
        this.query = query;
    }

    @Override
    public Object call() throws Exception {
        BeatDatabase_Impl beatDatabase_Impl = this.database.database;
        RoomSQLiteQuery _statement = this.query;
        Cursor cursor = DBUtil.query(beatDatabase_Impl, _statement, false);
        try {
            // Looking up all thirteen indexes first makes a missing column fail with
            // IllegalArgumentException before any value is read. It also keeps the mapping
            // independent of the column order in the SELECT.
            int j2 = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int j3 = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int l = CursorUtil.getColumnIndexOrThrow(cursor, "position_type");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_changed_at");
            int i3 = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_changed_at");
            int i6 = CursorUtil.getColumnIndexOrThrow(cursor, "local_position");
            int i7 = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position");
            int i8 = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_selector");
            int i9 = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_ratio");
            int i10 = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_selector");
            int i11 = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_ratio");
            int i12 = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            Object object2 = null;
            Float remotePositionRatio;
            String localPositionSelector;
            Integer remotePosition;
            // Only remotePositionSelector starts as null here, because its branch below assigns a
            // value only when the column is not NULL. The other locals are assigned on both
            // branches.
            String remotePositionSelector = null;
            String positionType3;
            Float localPositionRatio;
            OffsetDateTime remotePositionChangedAt;
            Integer localPosition;
            if (cursor.moveToFirst()) {
                // release_id, user_id, entity_id and entity_type are read without NULL checks.
                String releaseId = cursor.getString(i12);
                String string = cursor.getString(j2);
                String string2 = cursor.getString(k);
                String string3 = cursor.getString(j3);
                if (cursor.isNull(l)) {
                    positionType3 = null;
                } else {
                    positionType3 = cursor.getString(l);
                }
                // For both timestamps, a NULL column hands null text to the converter, and its
                // result is used as returned.
                String _tmp = cursor.isNull(i2) ? null : cursor.getString(i2);
                OffsetDateTime localPositionChangedAt = Converters.toOffsetDateTime(_tmp);
                if (cursor.isNull(i3)) {
                    remotePositionChangedAt = Converters.toOffsetDateTime(null);
                } else {
                    remotePositionChangedAt = Converters.toOffsetDateTime(cursor.getString(i3));
                }
                // Integer and Float columns are checked with isNull first, so a stored NULL stays
                // null instead of being read as a number such as 0.
                if (cursor.isNull(i6)) {
                    localPosition = null;
                } else {
                    localPosition = Integer.valueOf(cursor.getInt(i6));
                }
                if (cursor.isNull(i7)) {
                    remotePosition = null;
                } else {
                    remotePosition = Integer.valueOf(cursor.getInt(i7));
                }
                if (cursor.isNull(i8)) {
                    localPositionSelector = null;
                } else {
                    localPositionSelector = cursor.getString(i8);
                }
                if (cursor.isNull(i9)) {
                    localPositionRatio = null;
                } else {
                    localPositionRatio = Float.valueOf(cursor.getFloat(i9));
                }
                if (!cursor.isNull(i10)) {
                    remotePositionSelector = cursor.getString(i10);
                }
                if (cursor.isNull(i11)) {
                    remotePositionRatio = null;
                } else {
                    remotePositionRatio = Float.valueOf(cursor.getFloat(i11));
                }
                // Argument order matters: local_position feeds the seventh MediaProgressEntity
                // argument and remote_position the eighth. Swapping two columns of the same type
                // would still compile but would mix local and remote values.
                object2 = new ReleaseTrackProgressRecord(releaseId, new MediaProgressEntity(string, string2, string3, positionType3, localPositionChangedAt, remotePositionChangedAt, localPosition, remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector, remotePositionRatio));
            }
            return object2;
        } finally {
            cursor.close();
            // Releasing the query here means each instance serves a single call.
            _statement.release();
        }
    }
}
