/*
 * One Callable class serves two jobs, chosen by $r8$classId, with f$0 and f$1 holding that job's
 * inputs. With id 0, f$0 is a BookmarkDaoImpl and f$1 an ArrayList of user bookmarks, which are
 * inserted in one transaction. With any other id, f$0 is a ReleaseDaoImpl and f$1 a bound
 * RoomSQLiteQuery, whose rows are mapped to ReleaseSummary objects. finalize releases the query
 * only when the id is 1.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;
import kotlin.Unit;

public final class ReleaseBatchCallable implements Callable {
    public final int $r8$classId;
    public final Object f$0;
    public final Object f$1;

    public ReleaseBatchCallable(int i10, Object obj, Object obj2) {
        this.$r8$classId = i10;
        this.f$0 = obj;
        this.f$1 = obj2;
    }

    @Override
    public final Object call() {
        // 0: inserts user bookmarks, otherwise: reads release summaries
        switch (this.$r8$classId) {
            case 0:
                final BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) this.f$0;
                RoomDatabase roomDatabase = bookmarkDaoImpl.database;
                // Begin, mark successful, end: if the insert throws, setTransactionSuccessful is
                // skipped and endTransaction rolls back every row of the batch.
                roomDatabase.beginTransaction();
                try {
                    bookmarkDaoImpl.__insertionAdapterOfUserBookmarkEntity.insert((ArrayList) this.f$1);
                    roomDatabase.setTransactionSuccessful();
                    // Returning from inside try still runs the finally, so the transaction is
                    // closed before Unit reaches the caller.
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            default:
                ReleaseDaoImpl releaseDaoImpl = (ReleaseDaoImpl) this.f$0;
                // The cast requires a query in f$1; the cursor is closed in finally, but the query
                // stays bound so it can be reused.
                Cursor query = DBUtil.query(releaseDaoImpl.database, (RoomSQLiteQuery) this.f$1, false);
                try {
                    // Columns are located by name once, before the loop, and a missing one throws.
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
                    // Sized from the cursor's row count.
                    ArrayList arrayList = new ArrayList(query.getCount());
                    while (query.moveToNext()) {
                        // release_id, title and type are read directly; the remaining text columns
                        // become null when NULL.
                        String string = query.getString(columnIndexOrThrow);
                        String string2 = query.getString(columnIndexOrThrow2);
                        String string3 = query.getString(columnIndexOrThrow3);
                        String string4 = query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4);
                        String string5 = query.isNull(columnIndexOrThrow5) ? null : query.getString(columnIndexOrThrow5);
                        String string6 = query.isNull(columnIndexOrThrow6) ? null : query.getString(columnIndexOrThrow6);
                        String string7 = query.isNull(columnIndexOrThrow7) ? null : query.getString(columnIndexOrThrow7);
                        LocalDate localDate = Converters.toLocalDate(query.isNull(columnIndexOrThrow8) ? null : query.getString(columnIndexOrThrow8));
                        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(query.isNull(columnIndexOrThrow9) ? null : query.getString(columnIndexOrThrow9));
                        String string8 = query.isNull(columnIndexOrThrow10) ? null : query.getString(columnIndexOrThrow10);
                        // A series entry is null only when both series columns are NULL; series_id
                        // 'x' with release_number 5 gives an entry numbered Integer 5.
                        SeriesEntryEntity seriesEntryEntity = (query.isNull(columnIndexOrThrow11) && query.isNull(columnIndexOrThrow12)) ? null : new SeriesEntryEntity(query.getString(columnIndexOrThrow11), query.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(query.getInt(columnIndexOrThrow12)));
                        ReleaseSummary releaseSummary = new ReleaseSummary(string, string2, string3, string4, string5, string6, string7, localDate, offsetDateTime, string8, seriesEntryEntity);
                        arrayList.add(releaseSummary);
                    }
                    return arrayList;
                } finally {
                    query.close();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // For id 1 the query in f$1 is returned to Room's pool; for id 0, f$1 is a list, so
        // nothing is released and the default finalize runs.
        switch (this.$r8$classId) {
            case 1:
                ((RoomSQLiteQuery) this.f$1).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
