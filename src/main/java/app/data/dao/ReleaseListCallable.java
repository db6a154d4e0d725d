/*
 * Callable with two behaviours chosen by kind. Kind 0 reads one integer through a DownloadDaoImpl.
 * Any other kind maps every row of a ReleaseDaoImpl query into a ReleaseSummary. Unlike
 * ReleaseCallable, the integer branch returns 0 instead of null when there is no row. Owner casts
 * follow kind, and a kind 1 query lives until finalize so the list can be re-read.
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

public final class ReleaseListCallable implements Callable {
    /**
     * 0 selects the integer branch and any other value the list branch; finalize releases the
     * query only for exactly 1.
     */
    public final int kind;

    /**
     * A DownloadDaoImpl for kind 0 and a ReleaseDaoImpl otherwise, cast inside call().
     */
    public final Object owner;

    /**
     * Arrives already bound; released in call() for kind 0 and in finalize for kind 1.
     */
    public final RoomSQLiteQuery statement;

    public ReleaseListCallable(Object obj, RoomSQLiteQuery roomSQLiteQuery, int i) {
        this.kind = i;
        this.owner = obj;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                BeatDatabase_Impl database = ((DownloadDaoImpl) this.owner).database;
                RoomSQLiteQuery statement = this.statement;
                Cursor cursor = DBUtil.query(database, statement, false);
                try {
                    // An empty cursor gives 0, so callers always get an Integer. For example, a
                    // result with no rows returns 0, and a row holding 5 returns 5.
                    return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
                } finally {
                    cursor.close();
                    // Releasing here makes a kind 0 callable single-use.
                    statement.release();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseDaoImpl) this.owner).database, this.statement, false);
                try {
                    // All twelve columns must be present, or getColumnIndexOrThrow throws before
                    // any row is read.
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
                    // Sized to the row count; the cursor starts before the first row, so an empty
                    // result gives an empty list.
                    ArrayList releases = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String releaseId = cursor.getString(releaseIdIndex);
                        String title = cursor.getString(titleIndex);
                        String type = cursor.getString(typeIndex);
                        // The first three columns are read directly, and the rest become null when
                        // NULL. Dates go through Converters. The series entry is null only when
                        // both series_id and release_number are NULL.
                        releases.add(new ReleaseSummary(releaseId, title, type, cursor.isNull(copyrightIndex) ? null : cursor.getString(copyrightIndex), cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex), cursor.isNull(languageIndex) ? null : cursor.getString(languageIndex), cursor.isNull(originalTitleIndex) ? null : cursor.getString(originalTitleIndex), Converters.toLocalDate(cursor.isNull(releaseDateIndex) ? null : cursor.getString(releaseDateIndex)), Converters.toOffsetDateTime(cursor.isNull(mediaAvailableFromIndex) ? null : cursor.getString(mediaAvailableFromIndex)), cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex), (cursor.isNull(seriesIdIndex) && cursor.isNull(releaseNumberIndex)) ? null : new SeriesEntryEntity(cursor.getString(seriesIdIndex), cursor.isNull(releaseNumberIndex) ? null : Integer.valueOf(cursor.getInt(releaseNumberIndex)))));
                    }
                    return releases;
                } finally {
                    // Only the cursor is closed, so the bound query stays usable for the next
                    // call.
                    cursor.close();
                }
            }
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        // Kind 1 releases the query it kept; kind 0 already released it in call().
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
