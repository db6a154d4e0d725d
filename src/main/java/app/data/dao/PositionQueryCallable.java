/*
 * Runs a stored Room query for one of two DAOs, chosen by kind, and closes the cursor and releases
 * the query when the call ends. Kind 0 maps the first row into a ReleaseTrackProgressRecord
 * exactly as PlaybackPositionQueryCallable does, or returns null on an empty result. Any other
 * kind reads the first column of the first row as an integer and returns Boolean.TRUE when it is
 * non-zero.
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

public final class PositionQueryCallable implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    /**
     * kind picks both the owner type that call() casts to and the shape of the result. Both
     * branches store the same owner and query.
     */
    public PositionQueryCallable(Object owner, RoomSQLiteQuery queryArg, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.owner = owner;
            this.query = queryArg;
            return;
        }
        this.query = queryArg;
        this.owner = owner;
    }

    @Override
    public Object call() {
        Boolean bool;
        switch (this.kind) {
            case 0: {
                // Kind 0 needs a MediaProgressDaoImpl owner; any other owner type throws
                // ClassCastException here.
                BeatDatabase_Impl __db = ((MediaProgressDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    // getColumnIndexOrThrow resolves all thirteen columns by name first. A missing
                    // column throws IllegalArgumentException, and the finally still closes the
                    // cursor and releases the query.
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
                    // Set to null up front because the branch that reads it below has no else.
                    String remotePositionSelector = null;
                    String positionType3;
                    Float localPositionRatio;
                    OffsetDateTime remotePositionChangedAt;
                    Integer localPosition;
                    // Only the first row counts; with no row, object2 stays null and null is
                    // returned.
                    if (cursor.moveToFirst()) {
                        // The key columns release_id, user_id, entity_id and entity_type are read
                        // without NULL checks.
                        String releaseId = cursor.getString(i12);
                        String string = cursor.getString(j2);
                        String string2 = cursor.getString(k);
                        String string3 = cursor.getString(j3);
                        if (cursor.isNull(l)) {
                            positionType3 = null;
                        } else {
                            positionType3 = cursor.getString(l);
                        }
                        // A NULL timestamp column passes null text to Converters.toOffsetDateTime,
                        // and the converter's result is stored as is.
                        String _tmp = cursor.isNull(i2) ? null : cursor.getString(i2);
                        OffsetDateTime localPositionChangedAt = Converters.toOffsetDateTime(_tmp);
                        if (cursor.isNull(i3)) {
                            remotePositionChangedAt = Converters.toOffsetDateTime(null);
                        } else {
                            remotePositionChangedAt = Converters.toOffsetDateTime(cursor.getString(i3));
                        }
                        // Numeric columns are checked with isNull first, so a stored NULL is kept
                        // as null rather than becoming a number such as 0 or 0.0.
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
                        // The entity takes the twelve non-release columns in this order: ids and
                        // type, position type, the two change times, the two positions, then the
                        // local selector and ratio and the remote selector and ratio.
                        object2 = new ReleaseTrackProgressRecord(releaseId, new MediaProgressEntity(string, string2, string3, positionType3, localPositionChangedAt, remotePositionChangedAt, localPosition, remotePosition, localPositionSelector, localPositionRatio, remotePositionSelector, remotePositionRatio));
                    }
                    return object2;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
            default:
                // Every kind other than 0 lands here and needs a ReleaseGroupDaoImpl owner.
                BeatDatabase_Impl __db2 = ((ReleaseGroupDaoImpl) owner).database;
                RoomSQLiteQuery _statement2 = query;
                Cursor cursor2 = DBUtil.query(__db2, _statement2, false);
                try {
                    // Worked cases: a first value of 1 or 7 gives TRUE and 0 gives FALSE. An empty
                    // result also gives FALSE, so to callers an absent row looks the same as a
                    // zero value.
                    if (cursor2.moveToFirst()) {
                        if (cursor2.getInt(0) != 0) {
                            bool = Boolean.TRUE;
                        } else {
                            bool = Boolean.FALSE;
                        }
                    } else {
                        bool = Boolean.FALSE;
                    }
                    return bool;
                } finally {
                    cursor2.close();
                    // Both branches release the query after one run, so an instance serves a
                    // single call.
                    _statement2.release();
                }
        }
    }
}
