/*
 * Runs a Room query on the release DAO's database and maps the first row to a ReleaseSummary, or
 * returns null when there is none. Twelve columns are resolved by name. Stored date text is turned
 * into LocalDate and OffsetDateTime values by Converters. series_id and release_number become a
 * nested SeriesEntryEntity unless both are NULL. The query is released in finalize, so call itself
 * only closes its cursor.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

public final class ReleaseQueryCallable implements Callable {
    public final ReleaseDaoImpl dao;
    public final RoomSQLiteQuery roomSQLiteQuery;

    public ReleaseQueryCallable(ReleaseDaoImpl releaseDao_Impl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = releaseDao_Impl;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override // java.lang.Object
    public final void finalize() {
        // Hands the query back to Room's pool when the object is finalized, since call leaves it
        // held.
        this.roomSQLiteQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ReleaseSummary releaseSummary;
        SeriesEntryEntity seriesEntryEntity;
        // The cursor is used uncopied and is closed in the finally block.
        Cursor query = DBUtil.query(this.dao.database, this.roomSQLiteQuery, false);
        try {
            // Every index is resolved before the row is read; a column missing from the result set
            // makes getColumnIndexOrThrow throw.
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
            // An empty result leaves releaseSummary null, and rows after the first are never read.
            if (query.moveToFirst()) {
                // release_id, title and type are read with no null check; the following columns
                // turn SQL NULL into null.
                String string = query.getString(columnIndexOrThrow);
                String string2 = query.getString(columnIndexOrThrow2);
                String string3 = query.getString(columnIndexOrThrow3);
                String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                // release_date becomes a LocalDate and media_available_from an OffsetDateTime,
                // with a NULL column passed to the converter as null.
                LocalDate localDate = Converters.toLocalDate(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                String string8 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                // The nested series entry is dropped only when both series columns are NULL;
                // series_id s1 with a NULL release_number still gives a SeriesEntryEntity of s1
                // and null.
                if (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) {
                    seriesEntryEntity = null;
                    releaseSummary = new ReleaseSummary(string, string2, string3, string4, string5, string6, string7, localDate, offsetDateTime, string8, seriesEntryEntity);
                } else {
                    // release_number is boxed so a NULL value stays null instead of reading as 0.
                    seriesEntryEntity = new SeriesEntryEntity(query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12)));
                    releaseSummary = new ReleaseSummary(string, string2, string3, string4, string5, string6, string7, localDate, offsetDateTime, string8, seriesEntryEntity);
                }
            } else {
                releaseSummary = null;
            }
            return releaseSummary;
        } finally {
            // Only the cursor is closed here; the query is released later in finalize.
            query.close();
        }
    }
}
