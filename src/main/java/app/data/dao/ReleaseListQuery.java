/*
 * Maps every row of a bound release query, run on the ReleaseDaoImpl's database, into a
 * ReleaseSummary and returns them in an ArrayList in cursor order. Column indices are found by
 * name before the loop, and nullable columns are checked with isNull. release_date and
 * media_available_from are parsed by Converters, and series_id with release_number becomes a
 * SeriesEntryEntity or null. The query stays bound after call and returns to Room's pool only in
 * finalize.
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

public final class ReleaseListQuery implements Callable {
    /**
     * Used only for its database field.
     */
    public final ReleaseDaoImpl database;
    public final RoomSQLiteQuery query;

    public ReleaseListQuery(ReleaseDaoImpl database, RoomSQLiteQuery query){ this.database = database;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        // The false flag keeps DBUtil from copying the cursor; null passes no cancellation signal.
        Cursor cursor = DBUtil.query(this.database.database, this.query, false, null);
        ArrayList list;
        try {
            // A column missing from the result makes getColumnIndexOrThrow throw
            // IllegalArgumentException before any row is read.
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
            // Sized to the row count.
            list = new ArrayList(cursor.getCount());

            // moveToNext returns false at once for zero rows, which gives an empty list.
            while (cursor.moveToNext()) {
                // These three columns are read with no isNull check.
                String releaseId = cursor.getString(releaseIdColumn);
                String title = cursor.getString(titleColumn);
                String type = cursor.getString(typeColumn);
                String copyright = cursor.isNull(copyrightColumn) ? null : cursor.getString(copyrightColumn);
                String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                String language = cursor.isNull(languageColumn) ? null : cursor.getString(languageColumn);
                String originalTitle = cursor.isNull(originalTitleColumn) ? null : cursor.getString(originalTitleColumn);
                // A NULL column gives the converter null.
                LocalDate releaseDate = Converters.toLocalDate(cursor.isNull(releaseDateColumn) ? null : cursor.getString(releaseDateColumn));
                OffsetDateTime mediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromColumn) ? null : cursor.getString(mediaAvailableFromColumn));
                String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);

                SeriesEntryEntity series;
                // The result is null only when both columns are NULL. series_id 'A' with
                // release_number 5 gives SeriesEntryEntity('A', 5), while series_id 'A' with a
                // NULL number gives SeriesEntryEntity('A', null).
                if (cursor.isNull(seriesIdColumn) && cursor.isNull(releaseNumberColumn)) {
                    series = null;
                } else {
                    String seriesId = cursor.getString(seriesIdColumn);
                    Integer releaseNumber = null;
                    // Keeps a missing number as null rather than reading it with getInt.
                    if (!cursor.isNull(releaseNumberColumn)) {
                        releaseNumber = cursor.getInt(releaseNumberColumn);
                    }

                    series = new SeriesEntryEntity(seriesId, releaseNumber);
                }

                list.add(new ReleaseSummary(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, series));
            }
        } finally {
            // The cursor is closed in finally even when a lookup or conversion throws.
            cursor.close();
        }

        return list;
    }

    @Override
    public final void finalize(){ this.query.release();
    }
}
