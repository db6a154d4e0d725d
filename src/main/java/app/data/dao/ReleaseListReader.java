/*
 * Turns the rows of a held release query into a list of ReleaseSummary objects for the owning
 * ReleaseDaoImpl, through the Callable interface. The cursor lives only for one call() while the
 * query object outlives it, so the same instance can be called more than once. Column handling is
 * the same as in ReleaseListLoader, and zero rows produce an empty list.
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

public final class ReleaseListReader implements Callable {
    public final RoomSQLiteQuery query;
    public final ReleaseDaoImpl owner;

    public ReleaseListReader(ReleaseDaoImpl owner, RoomSQLiteQuery query) {
        this.query = query;
        this.owner = owner;
    }


    @Override
    public final Object call() throws Exception {

        // The query is run without a cursor copy or a cancellation signal; the finally below
        // closes the cursor even if mapping throws.
        Cursor cursor = DBUtil.query(owner.database, query, false, null);
        try {
            // Column positions are resolved once by name; if any of the twelve is absent,
            // IllegalArgumentException is thrown before the loop.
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
            // Presized to the cursor's row count so adding rows does not resize the list.
            List<ReleaseSummary> result = new ArrayList<>(cursor.getCount());

            while (cursor.moveToNext()) {

                // The first three columns are taken as read, with no isNull test.
                String _tmpId = cursor.getString(releaseId);
                String _tmpTitle = cursor.getString(title);
                String _tmpType = cursor.getString(type);
                // Optional text fields become null when the column holds SQL NULL.
                String _tmpCopyright = cursor.isNull(copyright) ? null : cursor.getString(copyright);
                String _tmpDescription = cursor.isNull(description) ? null : cursor.getString(description);
                String _tmpLanguage = cursor.isNull(language) ? null : cursor.getString(language);
                String _tmpOriginalTitle = cursor.isNull(originalTitle) ? null : cursor.getString(originalTitle);
                // Converters parse the stored text into LocalDate and OffsetDateTime, receiving
                // null when the column is NULL.
                LocalDate _tmpReleaseDate = Converters.toLocalDate(cursor.isNull(releaseDate) ? null : cursor.getString(releaseDate));
                OffsetDateTime _tmpMediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFrom) ? null : cursor.getString(mediaAvailableFrom));
                String _tmpUrl = cursor.isNull(url) ? null : cursor.getString(url);
                SeriesEntryEntity _tmpSeries = null;
                // The nested series object exists only if at least one of its two columns has a
                // value, e.g. series_id a with a NULL release_number gives (a, null), and both
                // NULL give no series.
                if ((!cursor.isNull(seriesId)) || (!cursor.isNull(releaseNumber))) {
                    String _tmpSeriesId = cursor.getString(seriesId);

                    Integer _tmp;
                    if (cursor.isNull(releaseNumber)) {
                        _tmp = null;
                    } else {
                        // The number goes into a boxed Integer so NULL can stay null.
                        _tmp = cursor.getInt(releaseNumber);
                    }
                    _tmpSeries = new SeriesEntryEntity(_tmpSeriesId, _tmp);
                }

                ReleaseSummary item = new ReleaseSummary(_tmpId, _tmpTitle, _tmpType, _tmpCopyright, _tmpDescription, _tmpLanguage, _tmpOriginalTitle, _tmpReleaseDate, _tmpMediaAvailableFrom, _tmpUrl, _tmpSeries);
                result.add(item);

            }

            return result;
        } finally {
            cursor.close();
        }

    }

    /**
     * call() never invokes query.release(). It runs only at finalization.
     */
    @Override
    public final void finalize() {
        query.release();
    }

}
