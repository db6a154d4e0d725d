/*
 * Reads every row of a stored Room chapter query into ChapterEntity objects. call resolves the
 * four column indexes once, then builds one entity per cursor row, and closes the cursor in
 * finally. The query is released only in finalize, so it stays usable across repeated calls.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.ChapterEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads chapter rows; the query is kept for the flow's reruns and released in finalize. */
public final class ChapterListCallable implements Callable<List<ChapterEntity>> {
    public final ChapterDao dao;
    public final RoomSQLiteQuery query;

    public ChapterListCallable(ChapterDao dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<ChapterEntity> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // The indexes are resolved before the loop so every row reuses them. A missing column
            // throws here, before any row is read.
            int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int offsetIndex = CursorUtil.getColumnIndexOrThrow(cursor, "offset");
            int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            int descriptionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "description");
            List<ChapterEntity> chapters = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // Offset is read with getInt although the insert adapter binds it as a long. Title
                // and description map SQL NULL to null.
                chapters.add(new ChapterEntity(cursor.getString(releaseIdIndex), cursor.getInt(offsetIndex),
                        cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex),
                        cursor.isNull(descriptionIndex) ? null : cursor.getString(descriptionIndex)));
            }
            return chapters;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
