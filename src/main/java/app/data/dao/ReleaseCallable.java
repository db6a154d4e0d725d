/*
 * Callable with two behaviours chosen by kind. Kind 0 reads one nullable integer through a
 * DownloadDaoImpl. Any other kind maps every row of a ReleaseDaoImpl query into a ReleaseSummary.
 * The owner is cast to the DAO type its branch expects, so the kind and owner given to the
 * constructor must agree or the cast fails. Kind 0 releases its query after one run, while kind 1
 * keeps it until finalize so the callable can be run repeatedly.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReleaseCallable implements Callable {
    /**
     * 0 selects the single-value branch and any other value the list branch, but finalize releases
     * the query only when kind is exactly 1.
     */
    public final int kind;

    /**
     * A DownloadDaoImpl for kind 0 and a ReleaseDaoImpl otherwise; held as Object and cast inside
     * call().
     */
    public final Object owner;

    /**
     * Arrives already bound. It is released in call() for kind 0 and in finalize for kind 1.
     */
    public final RoomSQLiteQuery statement;

    public ReleaseCallable(Object obj, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.owner = obj;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        // Stays null when the cursor is empty or its first column is NULL, so callers can tell "no
        // value" from a real 0.
        Integer value = null;
        switch (this.kind) {
            case 0: {
                BeatDatabase_Impl database = ((DownloadDaoImpl) this.owner).database;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    if (cursor.moveToFirst()) {
                        // Only column 0 of the first row is read. For example, a single row
                        // holding NULL gives null, and a row holding 3 gives 3.
                        if (!cursor.isNull(0)) {
                            value = Integer.valueOf(cursor.getInt(0));
                        }
                    }
                    return value;
                } finally {
                    cursor.close();
                    // Releasing here makes a kind 0 callable single-use; its query is gone once
                    // call() returns.
                    statement.release();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseDaoImpl) this.owner).database, this.statement, false);
                try {
                    // Every one of these twelve columns must be in the result, or
                    // getColumnIndexOrThrow throws before any row is read.
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
                    int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
                    int copyrightIndex = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
                    int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
                    int languageIndex = CursorUtil.getColumnIndexOrThrow(cursor, "language");
                    int originalTitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
                    int releaseDateIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
                    int mediaAvailableFromIndex = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
                    int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
                    int seriesIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
                    int releaseNumberIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
                    // Capacity is set to the row count to avoid regrowth. The cursor starts before
                    // the first row, so moveToNext visits every row and an empty result gives an
                    // empty list.
                    ArrayList releases = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String releaseId = cursor.getString(releaseIdIndex);
                        String title = cursor.getString(titleIndex);
                        String type = cursor.getString(typeIndex);
                        // release_id, title and type are read directly, and the other text columns
                        // become null when NULL. Dates go through Converters as strings. The
                        // series entry is null only when both series columns are NULL; for
                        // example, a series_id with a NULL release_number still gives a
                        // SeriesEntryEntity with a null number.
                        releases.add(new ReleaseSummary(releaseId, title, type, cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex), cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex), Converters.toLocalDate(cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex)), Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromIndex) ? null : cursor.getString(mediaAvailableFromIndex)), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), (cursor.isNull(seriesIdIndex) && cursor.isNull(releaseNumberIndex)) ? null : new SeriesEntryEntity(cursor.getString(seriesIdIndex), cursor.isNull(releaseNumberIndex) ? null : Integer.valueOf(cursor.getInt(releaseNumberIndex)))));
                    }
                    return releases;
                } finally {
                    // Only the cursor is closed here, so the list branch can be called again with
                    // the same query.
                    cursor.close();
                }
            }
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Kind 0 already released its statement in call(), so only kind 1 releases it here.
        switch (this.kind) {
            case 1:
                this.statement.release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
