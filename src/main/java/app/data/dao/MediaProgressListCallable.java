/*
 * Runs a query whose result has the twelve media_progress columns plus a release_id column. Each
 * row becomes a ReleaseTrackProgressRecord that wraps a MediaProgressEntity. Columns are found by
 * name and nullable fields map to null. Timestamp strings go back through Converters to
 * OffsetDateTime, and the finished list is returned once the cursor is closed. The query stays
 * bound until finalize releases it, so call may run it more than once before then.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.coroutines.internal.Converters;
import app.entity.MediaProgressEntity;
import app.entity.ReleaseTrackProgressRecord;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class MediaProgressListCallable implements Callable {
    /**
     * Supplies the database the query runs against.
     */
    public final MediaProgressDaoImpl dao;

    public final RoomSQLiteQuery query;

    public MediaProgressListCallable(MediaProgressDaoImpl mediaProgressDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = mediaProgressDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        OffsetDateTime offsetDateTime;
        OffsetDateTime offsetDateTime2;
        Integer num;
        String str;
        Float f;
        String str2;
        Integer num2;
        String str3;
        Float f2;
        RoomDatabase roomDatabase = this.dao.database;

        Cursor query2 = DBUtil.query(roomDatabase, this.query, false);
        try {
            // If any of these thirteen names is missing from the result, getColumnIndexOrThrow
            // throws before any row is read.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "user_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "entity_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "entity_type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "position_type");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "local_position_changed_at");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "remote_position_changed_at");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "local_position");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "remote_position");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query2, "local_position_selector");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query2, "local_position_ratio");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query2, "remote_position_selector");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query2, "remote_position_ratio");
            int columnIndexOrThrow13 = CursorUtil.getColumnIndexOrThrow(query2, "release_id");
            ArrayList arrayList = new ArrayList(query2.getCount());
            while (query2.moveToNext()) {
                // release_id goes to the outer record; every other column feeds the nested entity
                // in its constructor order.
                String string = query2.getString(columnIndexOrThrow13);
                // user_id, entity_id and entity_type are read with no null check, just as the
                // inserter binds them with none.
                String string2 = query2.getString(columnIndexOrThrow);
                String string3 = query2.getString(columnIndexOrThrow2);
                String string4 = query2.getString(columnIndexOrThrow3);
                if (query2.isNull(columnIndexOrThrow4)) {
                    str = null;
                } else {
                    str = query2.getString(columnIndexOrThrow4);
                }
                // A NULL column is passed to the converter as null, so the converter alone decides
                // what a missing timestamp becomes.
                offsetDateTime = Converters.toOffsetDateTime(query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5));
                offsetDateTime2 = Converters.toOffsetDateTime(query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6));
                if (query2.isNull(columnIndexOrThrow7)) {
                    num = null;
                } else {
                    // getInt alone would turn NULL into 0, so this isNull check is what keeps a
                    // missing position apart from position 0.
                    num = Integer.valueOf(query2.getInt(columnIndexOrThrow7));
                }
                if (query2.isNull(columnIndexOrThrow8)) {
                    num2 = null;
                } else {
                    num2 = Integer.valueOf(query2.getInt(columnIndexOrThrow8));
                }
                if (query2.isNull(columnIndexOrThrow9)) {
                    str2 = null;
                } else {
                    str2 = query2.getString(columnIndexOrThrow9);
                }
                if (query2.isNull(columnIndexOrThrow10)) {
                    f = null;
                } else {
                    // Read as a float, to match the inserter, which stores these ratios as widened
                    // doubles.
                    f = Float.valueOf(query2.getFloat(columnIndexOrThrow10));
                }
                if (query2.isNull(columnIndexOrThrow11)) {
                    str3 = null;
                } else {
                    str3 = query2.getString(columnIndexOrThrow11);
                }
                if (query2.isNull(columnIndexOrThrow12)) {
                    f2 = null;
                } else {
                    f2 = Float.valueOf(query2.getFloat(columnIndexOrThrow12));
                }
                arrayList.add(new ReleaseTrackProgressRecord(string, new MediaProgressEntity(string2, string3, string4, str, offsetDateTime, offsetDateTime2, num, num2, str2, f, str3, f2)));
            }
            // An empty result gives an empty list, not null.
            return arrayList;
        } finally {
            query2.close();
        }
    }

    @Override
    public final void finalize() {
        // The query goes back to Room's pool only when this callable is collected, so call can run
        // it any number of times before that.
        this.query.release();
    }
}
