/*
 * Callable whose kind field picks between a bookmark write and a release read. dao and items are
 * untyped and are cast inside call, so each kind must be paired with the matching objects or call
 * throws ClassCastException. The write branch wraps the bookmark adapter's insert in a
 * transaction. The read branch maps cursor rows to ReleaseSummary objects, and finalize returns
 * the query to Room's pool for kind 1.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class MultiTaskCallable implements Callable {
    /**
     * Read by both call and finalize, which branch on different values: call on 0, finalize on 1.
     */
    public final int kind;
    /**
     * A BookmarkDaoImpl for kind 0, and a ReleaseDaoImpl for any other kind.
     */
    public final Object dao;
    /**
     * A List of bookmark entities for kind 0, and a bound RoomSQLiteQuery otherwise.
     */
    public final Object items;

    public MultiTaskCallable(int kind, Object dao, Object items){ this.kind = kind;
        this.dao = dao;
        this.items = items;
    }

    // kind 0 stores bookmarks in a transaction, any other kind reads releases for a query
    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:
                {
                    BookmarkDaoImpl dao = (BookmarkDaoImpl) this.dao;
                    RoomDatabase database = dao.database;
                    // beginTransaction sits outside try, so endTransaction runs only for a
                    // transaction that was opened. If insert throws, the transaction ends unmarked
                    // and its writes roll back.
                    database.beginTransaction();

                    try {
                        dao.insertBookmarkAdapter.insert((List) this.items);
                        database.setTransactionSuccessful();
                        return kotlin.Unit.INSTANCE;
                    } finally {
                        // endTransaction runs whether or not insert threw; setTransactionSuccessful is reached only after insert returned.
                        database.endTransaction();
                    }
                }
            default:
                {
                    // Here dao must be a ReleaseDaoImpl and items an RoomSQLiteQuery.
                    Cursor cursor = DBUtil.query(((ReleaseDaoImpl) this.dao).database, (RoomSQLiteQuery) this.items, false, null);
                    ArrayList list;
                    try {
                        // Indices are looked up by name once, before the loop. A column absent
                        // from the result makes getColumnIndexOrThrow throw
                        // IllegalArgumentException, and finally still closes the cursor.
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
                        // The list is sized to the row count up front.
                        list = new ArrayList(cursor.getCount());

                        // The cursor starts before the first row, so zero rows leave the list
                        // empty, never null.
                        while (cursor.moveToNext()) {
                            // These three columns are read without an isNull check.
                            String releaseId = cursor.getString(releaseIdColumn);
                            String title = cursor.getString(titleColumn);
                            String type = cursor.getString(typeColumn);
                            // Optional text columns become null when the column holds SQL NULL.
                            String copyright = cursor.isNull(copyrightColumn) ? null : cursor.getString(copyrightColumn);
                            String description = cursor.isNull(descriptionColumn) ? null : cursor.getString(descriptionColumn);
                            String language = cursor.isNull(languageColumn) ? null : cursor.getString(languageColumn);
                            String originalTitle = cursor.isNull(originalTitleColumn) ? null : cursor.getString(originalTitleColumn);
                            // Both dates are kept as text and parsed by Converters; a NULL column
                            // passes null to the converter.
                            LocalDate releaseDate = Converters.toLocalDate(cursor.isNull(releaseDateColumn) ? null : cursor.getString(releaseDateColumn));
                            OffsetDateTime mediaAvailableFrom = Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromColumn) ? null : cursor.getString(mediaAvailableFromColumn));
                            String url = cursor.isNull(urlColumn) ? null : cursor.getString(urlColumn);

                            SeriesEntryEntity series;
                            // series is null only when both columns are NULL. series_id 'S' with
                            // release_number NULL gives SeriesEntryEntity('S', null), and
                            // release_number 3 with series_id NULL gives one with a null id and 3.
                            if (cursor.isNull(seriesIdColumn) && cursor.isNull(releaseNumberColumn)) {
                                series = null;
                            } else {
                                String seriesId = cursor.getString(seriesIdColumn);
                                Integer releaseNumber = null;
                                // The isNull test keeps a missing number as null rather than
                                // reading it with getInt.
                                if (!cursor.isNull(releaseNumberColumn)) {
                                    releaseNumber = cursor.getInt(releaseNumberColumn);
                                }

                                series = new SeriesEntryEntity(seriesId, releaseNumber);
                            }

                            list.add(new ReleaseSummary(releaseId, title, type, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, series));
                        }
                    } finally {
                        cursor.close();
                    }

                    return list;
                }
        }
    }

    /**
     * Only kind 1 treats items as a query to release; every other kind falls back to
     * Object.finalize.
     */
    @Override
    public void finalize() throws Throwable {
        switch (this.kind) {
            case 1:
                ((RoomSQLiteQuery) this.items).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
