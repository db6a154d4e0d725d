/*
 * Reads a single result from one of two DAOs' queries, selected by kind. Kind 0 maps the first row
 * of a MediaProgressDaoImpl query into a MediaProgressEntity and pairs it with that row's
 * release_id in a ReleaseTrackProgressRecord. Any other kind returns the first column of the first
 * row of a ReleaseGroupDaoImpl query as a String. Both branches return null when no row comes back
 * and release the query in finally, so each instance runs once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

import app.coroutines.internal.Converters;
import app.entity.MediaProgressEntity;
import app.entity.ReleaseTrackProgressRecord;

public final class ReadingPositionQueryCallable implements Callable {
    private final int kind;
    private final Object source;
    private final RoomSQLiteQuery query;

    public ReadingPositionQueryCallable(Object source, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.source = source;
        this.query = query;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                MediaProgressDaoImpl dao = (MediaProgressDaoImpl) source;
                BeatDatabase_Impl db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false);

                try {
                    // Columns are found by name, so the query may select them in any order or add
                    // others, but all thirteen names must be present or getColumnIndexOrThrow
                    // throws before any row is read.
                    int userIdx = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int entityIdx = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
                    int entityTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
                    int positionTypeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "position_type");
                    int localTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_changed_at");
                    int remoteTimeIdx = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_changed_at");
                    int localPosIdx = CursorUtil.getColumnIndexOrThrow(cursor, "local_position");
                    int remotePosIdx = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position");
                    int localPosSelectorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_selector");
                    int localPosRatioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "local_position_ratio");
                    int remotePosSelectorIdx = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_selector");
                    int remotePosRatioIdx = CursorUtil.getColumnIndexOrThrow(cursor, "remote_position_ratio");
                    int releaseIdx = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");

                    Object record = null;
                    // Only the first row is used; extra rows are ignored.
                    if (cursor.moveToFirst()) {
                        // The four identifiers are read without an isNull check, unlike the
                        // optional columns below.
                        String releaseId = cursor.getString(releaseIdx);
                        String userId = cursor.getString(userIdx);
                        String entityId = cursor.getString(entityIdx);
                        String entityType = cursor.getString(entityTypeIdx);

                        // Nullable columns are checked first because getInt and getFloat would
                        // turn NULL into 0 and 0.0; with the check, a row whose local_position is
                        // NULL keeps null rather than position 0.
                        String positionType = cursor.isNull(positionTypeIdx) ? null : cursor.getString(positionTypeIdx);
                        String localTimeStr = cursor.isNull(localTimeIdx) ? null : cursor.getString(localTimeIdx);
                        // The timestamps are stored as text and turned into OffsetDateTime by
                        // Converters; the result goes into the entity without a further check.
                        OffsetDateTime localTime = Converters.toOffsetDateTime(localTimeStr);
                        String remoteTimeStr = cursor.isNull(remoteTimeIdx) ? null : cursor.getString(remoteTimeIdx);
                        OffsetDateTime remoteTime = Converters.toOffsetDateTime(remoteTimeStr);
                        Integer localPos = cursor.isNull(localPosIdx) ? null : cursor.getInt(localPosIdx);
                        Integer remotePos = cursor.isNull(remotePosIdx) ? null : cursor.getInt(remotePosIdx);
                        String localSelector = cursor.isNull(localPosSelectorIdx) ? null : cursor.getString(localPosSelectorIdx);
                        Float localRatio = cursor.isNull(localPosRatioIdx) ? null : cursor.getFloat(localPosRatioIdx);
                        String remoteSelector = cursor.isNull(remotePosSelectorIdx) ? null : cursor.getString(remotePosSelectorIdx);
                        Float remoteRatio = cursor.isNull(remotePosRatioIdx) ? null : cursor.getFloat(remotePosRatioIdx);

                        // Argument order matters: times and positions alternate local then remote
                        // (localTime, remoteTime, localPos, remotePos), while selector and ratio
                        // are grouped per side (localSelector, localRatio, then remoteSelector,
                        // remoteRatio).
                        MediaProgressEntity progressEntity = new MediaProgressEntity(
                                userId, entityId, entityType, positionType, localTime, remoteTime,
                                localPos, remotePos, localSelector, localRatio, remoteSelector, remoteRatio
                        );
                        // release_id is not part of the entity; the record carries it alongside.
                        record = new ReleaseTrackProgressRecord(releaseId, progressEntity);
                    }

                    return record;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
            default: {
                ReleaseGroupDaoImpl dao = (ReleaseGroupDaoImpl) source;
                BeatDatabase_Impl db = dao.database;
                RoomSQLiteQuery query = this.query;
                Cursor cursor = DBUtil.query(db, query, false);

                try {
                    Object result = null;
                    // Null for an empty result or a NULL first column, otherwise that column's
                    // text.
                    if (cursor.moveToFirst() && !cursor.isNull(0)) {
                        result = cursor.getString(0);
                    }
                    return result;
                } finally {
                    cursor.close();
                    query.release();
                }
            }
        }
    }
}
