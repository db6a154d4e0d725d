/*
 * Serves as the query body for Room flows, with kind choosing the branch: kind 0 runs on a
 * ChapterDao and answers a yes/no query, and any other kind runs on a ReleaseDaoImpl and maps
 * every row into a ReleaseSummary. A Flow may invoke call() again after each table change, so each
 * call opens and closes its own cursor while the query stays open. The owner is held as Object and
 * cast per kind, so an owner of the wrong type for its kind fails with ClassCastException inside
 * call().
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

public final class ChapterQueryCallable implements Callable {
    public final RoomSQLiteQuery query;
    public final Object owner;
    /**
     * Chooses the branch in both call() and finalize(); 0 and every other value are the only two
     * cases.
     */
    public final int kind;

    public ChapterQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }


    @Override
    public final Object call() {
        switch (kind) {
            case 0: {
                // false skips copying the cursor and null means no cancellation signal; the
                // finally closes the cursor even when reading throws.
                Cursor cursor = DBUtil.query(((ChapterDao) owner).database, query, false, null);
                try {
                    // No row gives FALSE; otherwise a nonzero first column gives TRUE, e.g. an
                    // EXISTS result of 1 becomes TRUE and 0 becomes FALSE.
                    return cursor.moveToFirst() ? Boolean.valueOf(cursor.getInt(0) != 0) : Boolean.FALSE;
                } finally {
                    cursor.close();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseDaoImpl) owner).database, query, false, null);
                try {
                    // Column positions are found by name once before the loop; a missing column
                    // throws IllegalArgumentException before any row is read.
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
                    // Sized to the row count so the list does not grow while filling.
                    List<ReleaseSummary> result = new ArrayList<>(cursor.getCount());

                    while (cursor.moveToNext()) {
                        String _tmpId = cursor.getString(releaseId);
                        String _tmpTitle = cursor.getString(title);
                        String _tmpType = cursor.getString(type);
                        // Optional columns are tested with isNull first so SQL NULL becomes Java
                        // null; release_id, title and type are read without that test.
                        String _tmpCopyright = cursor.isNull(copyright) ? null : cursor.getString(copyright);
                        String _tmpDescription = cursor.isNull(description) ? null : cursor.getString(description);
                        String _tmpLanguage = cursor.isNull(language) ? null : cursor.getString(language);
                        String _tmpOriginalTitle = cursor.isNull(originalTitle) ? null : cursor.getString(originalTitle);
                        // The converters receive null for a NULL column and the stored text
                        // otherwise.
                        LocalDate _tmpReleaseDate = Converters.toLocalDate(cursor.isNull(releaseDate) ? null : cursor.getString(releaseDate));
                        OffsetDateTime _tmpMediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFrom) ? null : cursor.getString(mediaAvailableFrom));
                        String _tmpUrl = cursor.isNull(url) ? null : cursor.getString(url);
                        SeriesEntryEntity _tmpSeries = null;
                        // An entry is built when either column is non-NULL, e.g. series_id s1 with
                        // a NULL release_number gives an entry whose number is null, while both
                        // NULL leave series null; series_id itself is read without an isNull
                        // check.
                        if ((!cursor.isNull(seriesId)) || (!cursor.isNull(releaseNumber))) {
                            String _tmpSeriesId = cursor.getString(seriesId);

                            Integer _tmp;
                            if (cursor.isNull(releaseNumber)) {
                                _tmp = null;
                            } else {
                                // Boxed so a NULL release_number stays null rather than 0.
                                _tmp = cursor.getInt(releaseNumber);
                            }
                            _tmpSeries = new SeriesEntryEntity(_tmpSeriesId, _tmp);
                        }

                        result.add(new ReleaseSummary(_tmpId, _tmpTitle, _tmpType, _tmpCopyright, _tmpDescription, _tmpLanguage, _tmpOriginalTitle, _tmpReleaseDate, _tmpMediaAvailableFrom, _tmpUrl, _tmpSeries));
                    }

                    return result;
                } finally {
                    cursor.close();
                }
            }
        }
    }


    /**
     * Both kinds call query.release() only here, at finalization. call() never does.
     */
    @Override
    public final void finalize() {
        switch (kind) {
            case 0:
                query.release();
                return;
            default:
                query.release();
                return;
        }

    }
}
