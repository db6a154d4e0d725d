/*
 * Runs one of two database jobs when called, chosen by kind. For 0 it runs a Room query on the
 * bookmark DAO's database and maps the first row, if there is one, to a BookmarkEntity. For any
 * other kind it binds a string to the release DAO's shared updateReleaseTitle statement and
 * executes it inside a transaction. The constructor only stores its arguments, so the casts in
 * call decide what obj2 and obj must hold, and a mismatched pair fails with ClassCastException
 * only when call runs.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coroutines.internal.Converters;
import app.entity.BookmarkEntity;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class BookmarkLookupCallable implements Callable {
    // 0: reads a bookmark through obj2 (DAO) with obj (query); otherwise runs the release statement with obj (string)
    public final int kind;
    public final Object obj2;
    public final Object obj;

    public BookmarkLookupCallable(int kind, Object obj2, Object obj) {
        this.kind = kind;
        this.obj2 = obj2;
        this.obj = obj;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        BookmarkEntity bookmarkEntity;
        Float f;
        switch (this.kind) {
            case 0:
                // With maybeCopy false the cursor is returned as it comes from the database, so
                // the finally block below has to close it.
                Cursor queryOrNull = DBUtil.query(((BookmarkDaoImpl) this.obj2).database, (RoomSQLiteQuery) this.obj, false);
                try {
                    // Indexes are looked up by name once, before any row is read; a missing column
                    // makes getColumnIndexOrThrow throw, so the query must select all nine
                    // columns.
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(queryOrNull, "bookmark_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "entity_type");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "entity_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "note");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "added");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "position_type");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "position");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "reader_position_selector");
                    int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(queryOrNull, "reader_position_ratio");
                    // Only the first row is used: extra rows are ignored and an empty result gives
                    // null.
                    if (queryOrNull.moveToFirst()) {
                        // The three identifying columns are read with no null check, unlike the
                        // six nullable columns that follow.
                        String string = queryOrNull.getString(columnIndexOrThrow);
                        String string2 = queryOrNull.getString(columnIndexOrThrow2);
                        String string3 = queryOrNull.getString(columnIndexOrThrow3);
                        String string4 = queryOrNull.isNull(columnIndexOrThrow4) ? null : queryOrNull.getString(columnIndexOrThrow4);
                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(queryOrNull.isNull(columnIndexOrThrow5) ? null : queryOrNull.getString(columnIndexOrThrow5));
                        String string5 = queryOrNull.isNull(columnIndexOrThrow6) ? null : queryOrNull.getString(columnIndexOrThrow6);
                        // Boxing keeps a NULL position apart from 0, which getInt alone could not
                        // show.
                        Integer valueOf = queryOrNull.isNull(columnIndexOrThrow7) ? null : Integer.valueOf(queryOrNull.getInt(columnIndexOrThrow7));
                        String string6 = queryOrNull.isNull(columnIndexOrThrow8) ? null : queryOrNull.getString(columnIndexOrThrow8);
                        if (queryOrNull.isNull(columnIndexOrThrow9)) {
                            f = null;
                        } else {
                            f = Float.valueOf(queryOrNull.getFloat(columnIndexOrThrow9));
                        }
                        bookmarkEntity = new BookmarkEntity(string, string2, string3, string4, offsetDateTime, string5, valueOf, string6, f);
                    } else {
                        bookmarkEntity = null;
                    }
                    return bookmarkEntity;
                } finally {
                    queryOrNull.close();
                    ((RoomSQLiteQuery) this.obj).release();
                }
            default:
                ReleaseDaoImpl releaseDao_Impl = (ReleaseDaoImpl) this.obj2;
                SharedSQLiteStatement sharedSQLiteStatement = releaseDao_Impl.updateReleaseTitle;
                RoomDatabase roomDatabase = releaseDao_Impl.database;
                // acquire hands out the DAO's reusable compiled statement, and the outer finally
                // returns it even when beginning the transaction or the update throws.
                SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
                acquire.bindString(1, (String) this.obj);
                try {
                    // setTransactionSuccessful is reached only after executeUpdateDelete returns;
                    // if the update throws, endTransaction rolls the change back. The row count is
                    // dropped and Unit is returned.
                    roomDatabase.beginTransaction();
                    try {
                        acquire.executeUpdateDelete();
                        roomDatabase.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        roomDatabase.endTransaction();
                    }
                } finally {
                    sharedSQLiteStatement.release(acquire);
                }
        }
    }
}
