/*
 * Executes a bound query over release columns and builds one ReleaseSummary per row, in cursor
 * order, returning an empty ArrayList when there are no rows. The database comes from the owning
 * ReleaseDaoImpl. The query outlives each call and is released only in finalize, so call may run
 * any number of times on the same instance.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

public final class FinishedReleaseQueryCallable implements Callable {
    public final ReleaseDaoImpl this$0;
    public final RoomSQLiteQuery val$_statement;

    public FinishedReleaseQueryCallable(ReleaseDaoImpl releaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = releaseDaoImpl;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Handing the query back to the pool only on collection keeps it valid for every call made
        // before then.
        this.val$_statement.release();
    }

    @Override
    public final Object call() throws Exception {
        // Each call opens a fresh cursor on the same bound query.
        Cursor query = DBUtil.query(this.this$0.database, this.val$_statement, false);
        try {
            // Indexes are resolved by column name before iterating; a missing column throws rather
            // than shifting later reads.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "release_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "title");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "type");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "copyright");
            int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query, "description");
            int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query, "language");
            int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query, "original_title");
            int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query, "release_date");
            int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(query, "media_available_from");
            int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(query, "url");
            int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(query, "series_id");
            int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(query, "release_number");
            // Pre-sized with the row count so no resizing happens during the loop.
            ArrayList arrayList = new ArrayList(query.getCount());
            while (query.moveToNext()) {
                // The first three columns are assumed non-null; each later text column yields null
                // when the database holds NULL.
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // Text dates go through Converters, and a NULL column reaches the converter as
                // null.
                LocalDate localDate = Converters.toLocalDate(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                String string8 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                // No entry is built only when both series_id and release_number are NULL; for
                // example, series_id 'a' with release_number 2 gives an entry with Integer 2.
                SeriesEntryEntity seriesEntryEntity = (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) ? null : new SeriesEntryEntity(query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12)));
                ReleaseSummary releaseSummary = new ReleaseSummary(string, string2, string3, string4, string5, string6, string7, localDate, offsetDateTime, string8, seriesEntryEntity);
                arrayList.add(releaseSummary);
            }
            return arrayList;
        } finally {
            // The cursor is closed even if mapping throws, while the query stays bound.
            query.close();
        }
    }
}
