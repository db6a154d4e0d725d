/*
 * Maps every row of a held release query into a list of ReleaseSummary objects for the owning
 * ReleaseDaoImpl, as a Callable that Room can invoke. Each call() opens a new cursor on the same
 * query and closes it before returning, so the instance can be called again. The row mapping
 * matches ReleaseListReader and the non-zero kind of ChapterQueryCallable, and a query with no
 * rows yields an empty list rather than null.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

public final class ReleaseListLoader implements Callable {
    public final RoomSQLiteQuery query;
    public final ReleaseDaoImpl owner;

    public ReleaseListLoader(ReleaseDaoImpl owner, RoomSQLiteQuery query) {
        this.query = query;
        this.owner = owner;
    }

    @Override
    public final Object call() throws Exception {
        // false means the cursor is not copied and null means no cancellation signal; the finally
        // closes it on every path, including a thrown exception.
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // All twelve column indices are looked up by name before the loop; a missing column
            // throws IllegalArgumentException before any row is mapped.
            int releaseId = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int title = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int type = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int copyright = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
            int description = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            int language = CursorUtil.getColumnIndexOrThrow(cursor, "language");
            int originalTitle = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
            int releaseDate = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
            int mediaAvailableFrom = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
            int url = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int seriesId = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
            int releaseNumber = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
            // Initial capacity equals the row count, e.g. 20 rows reserve room for 20 summaries.
            List<ReleaseSummary> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {

                // release_id, title and type are read with no NULL check.
                String releaseId2 = cursor.getString(releaseId);
                String title2 = cursor.getString(title);
                String type2 = cursor.getString(type);
                // Each optional text column maps SQL NULL to Java null through isNull before
                // getString.
                String copyright2 = cursor.isNull(copyright) ? null : cursor.getString(copyright);
                String description2 = cursor.isNull(description) ? null : cursor.getString(description);
                String language2 = cursor.isNull(language) ? null : cursor.getString(language);
                String originalTitle2 = cursor.isNull(originalTitle) ? null : cursor.getString(originalTitle);
                // Date and timestamp columns are read as text and parsed by Converters; a NULL
                // column passes them null.
                LocalDate releaseDate2 = Converters.toLocalDate(cursor.isNull(releaseDate) ? null : cursor.getString(releaseDate));
                OffsetDateTime mediaAvailableFrom2 = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFrom) ? null : cursor.getString(mediaAvailableFrom));
                String url2 = cursor.isNull(url) ? null : cursor.getString(url);
                SeriesEntryEntity _tmpSeries4 = null;
                // Either column being non-NULL is enough to create a SeriesEntryEntity, e.g.
                // series_id x with release_number 3 gives (x, 3); with both NULL the summary has
                // no series, and series_id is read here without an isNull check.
                if ((!cursor.isNull(seriesId)) || (!cursor.isNull(releaseNumber))) {
                    String seriesIdOpt = cursor.getString(seriesId);

                    Integer _tmp;
                    if (cursor.isNull(releaseNumber)) {
                        _tmp = null;
                    } else {
                        // Boxed so a NULL number is kept as null rather than 0.
                        _tmp = cursor.getInt(releaseNumber);
                    }
                    _tmpSeries4 = new SeriesEntryEntity(seriesIdOpt, _tmp);
                }

                ReleaseSummary summary = new ReleaseSummary(releaseId2, title2, type2, copyright2, description2, language2, originalTitle2, releaseDate2,
                        mediaAvailableFrom2, url2, _tmpSeries4);
                result.add(summary);
            }

            return result;
        } finally {
            cursor.close();
        }
    }

    /**
     * call() never invokes query.release(). It runs only when this object is finalized.
     */
    @Override
    public final void finalize() {
        query.release();
    }


}
