/*
 * Loads at most one progress row, together with its release id, and maps it into a
 * ReleaseTrackProgressRecord that wraps a MediaProgressEntity. Column indexes are looked up by
 * name before any row is read, timestamps pass through Converters, and nullable numeric columns
 * become boxed values or null. The cursor and the pooled query are closed and released before the
 * result is returned.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.coroutines.internal.Converters;
import app.entity.MediaProgressEntity;
import app.entity.ReleaseTrackProgressRecord;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class UserPositionLoader implements Callable {
    public final MediaProgressDaoImpl dao;
    public final RoomSQLiteQuery roomQuery;

    public UserPositionLoader(MediaProgressDaoImpl dao, RoomSQLiteQuery roomQuery) {
        this.dao = dao;
        this.roomQuery = roomQuery;
    }

    @Override
    public final Object call() throws Exception {
        BeatDatabase_Impl database = this.dao.database;
        RoomSQLiteQuery roomQuery = this.roomQuery;
        Cursor cursor = DBUtil.query(database, roomQuery, false, null);
        Object result;
        try {
            // Each lookup throws if the query does not project that column name, so the SQL must
            // include all thirteen columns listed here.
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int positionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_type");
            // The local and remote columns come in pairs, with each side having its own change
            // time, position, selector and ratio.
            int localChangedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_changed_at");
            int remoteChangedAtIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_changed_at");
            int localPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position");
            int remotePositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position");
            int localSelectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_selector");
            int localRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_ratio");
            int remoteSelectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_selector");
            int remoteRatioIndex = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_ratio");
            int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            // null is returned when the query yields no row, and rows after the first are ignored.
            result = null;
            if (cursor.moveToFirst()) {
                // release_id, user_id, entity_id and entity_type are read with no null check; the
                // remaining columns map SQL NULL to null.
                String releaseId = cursor.getString(releaseIdIndex);
                String userId = cursor.getString(userIdIndex);
                String entityId = cursor.getString(entityIdIndex);
                String entityType = cursor.getString(entityTypeIndex);
                String positionType = cursor.isNull(positionTypeIndex) ? null : cursor.getString(positionTypeIndex);
                // The NULL check runs before conversion, so Converters.toOffsetDateTime receives
                // null for a missing timestamp.
                OffsetDateTime localChangedAt = Converters.toOffsetDateTime(cursor.isNull(localChangedAtIndex) ? null : cursor.getString(localChangedAtIndex));
                OffsetDateTime remoteChangedAt = Converters.toOffsetDateTime(cursor.isNull(remoteChangedAtIndex) ? null : cursor.getString(remoteChangedAtIndex));
                // Positions use Integer and ratios use Float, so a NULL stays distinguishable from
                // 0.
                Integer localPosition = cursor.isNull(localPositionIndex) ? null : Integer.valueOf(cursor.getInt(localPositionIndex));
                Integer remotePosition = cursor.isNull(remotePositionIndex) ? null : Integer.valueOf(cursor.getInt(remotePositionIndex));
                String localSelector = cursor.isNull(localSelectorIndex) ? null : cursor.getString(localSelectorIndex);
                Float localRatio = cursor.isNull(localRatioIndex) ? null : Float.valueOf(cursor.getFloat(localRatioIndex));
                String remoteSelector = cursor.isNull(remoteSelectorIndex) ? null : cursor.getString(remoteSelectorIndex);
                Float remoteRatio = cursor.isNull(remoteRatioIndex) ? null : Float.valueOf(cursor.getFloat(remoteRatioIndex));
                // releaseId goes to the outer record, while the twelve remaining values fill the
                // progress entity in the order they were read.
                result = new ReleaseTrackProgressRecord(releaseId, new MediaProgressEntity(userId, entityId, entityType, positionType, localChangedAt, remoteChangedAt, localPosition, remotePosition, localSelector, localRatio, remoteSelector, remoteRatio));
            }
        } finally {
            // Runs on every exit, including a throw while mapping columns. The cursor is closed
            // before roomQuery.release().
            cursor.close();
            roomQuery.release();
        }
        return result;
    }
}
