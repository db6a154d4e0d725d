/*
 * Runs the bound release query against the ReleaseDaoImpl's database and returns an ArrayList of
 * ReleaseSummary objects in cursor order. Columns are looked up by name once, optional columns are
 * tested with isNull before reading, and dates pass through Converters. The two series columns
 * become a SeriesEntryEntity or null. call leaves the query bound, so it can run again; the query
 * goes back to Room's pool only in finalize.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseListCallable2 implements Callable {
    /**
     * Only its database field is used, as the target of the query.
     */
    public final ReleaseDaoImpl database;
    public final RoomSQLiteQuery query;

    public ReleaseListCallable2(ReleaseDaoImpl database, RoomSQLiteQuery query){ this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        // false asks DBUtil not to copy the cursor into memory; null means no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        ArrayList list;
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when the result lacks a
            // column, for example a query that omits url.
            int releaseIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int titleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int typeColumn = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int copyrightColumn = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
            int descriptionColumn = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int languageColumn = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int originalTitleColumn = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
            int releaseDateColumn = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
            int mediaAvailableFromColumn = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
            int urlColumn = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int seriesIdColumn = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
            int releaseNumberColumn = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
            // Sized to the row count, so adding rows does not grow the list.
            list = new ArrayList(cursor.getCount());

            // Zero rows leave an empty list.
            while (cursor.moveToNext()) {
                // These three columns are read with no isNull check.
                String releaseId = cursor.getString(releaseIdColumn);
                String title = cursor.getString(titleColumn);
                String type = cursor.getString(typeColumn);
                String copyright = cursor.isNull(copyrightColumn) ? null : cursor.getString(copyrightColumn);
                String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                String language = cursor.isNull(languageColumn) ? null : cursor.getString(languageColumn);
                String originalTitle = cursor.isNull(originalTitleColumn) ? null : cursor.getString(originalTitleColumn);
                // Dates are stored as text; a NULL column gives the converter null.
                LocalDate releaseDate = Converters.toLocalDate(cursor.isNull(releaseDateColumn) ? null : cursor.getString(releaseDateColumn));
                OffsetDateTime mediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromColumn) ? null : cursor.getString(mediaAvailableFromColumn));
                String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);

                SeriesEntryEntity series;
                // Only both columns NULL gives null. series_id 'S' with release_number 2 gives
                // SeriesEntryEntity('S', 2), and series_id 'S' with a NULL number gives
                // SeriesEntryEntity('S', null).
                if (cursor.isNull(seriesIdColumn) && cursor.isNull(releaseNumberColumn)) {
                    series = null;
                } else {
                    String seriesId = cursor.getString(seriesIdColumn);
                    Integer releaseNumber = null;
                    // A NULL release_number stays null rather than being read with getInt.
                    if (!cursor.isNull(releaseNumberColumn)) {
                        releaseNumber = cursor.getInt(releaseNumberColumn);
                    }

                    series = new SeriesEntryEntity(seriesId, releaseNumber);
                }

                list.add(new ReleaseSummary(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, series));
            }
        } finally {
            // Closing in finally releases the cursor even when a lookup or conversion throws.
            cursor.close();
        }

        return list;
    }

    @Override
    public final void finalize(){ this.query.release();
    }
}
