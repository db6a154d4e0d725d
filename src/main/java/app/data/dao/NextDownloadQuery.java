/*
 * Reads one download row from a stored Room query and converts it to a DownloadItemEntity, or
 * returns null when the result is empty. The other callables release their query in finalize. Here
 * call releases it in its own finally block, next to the cursor close, so the query is given back
 * after the first call rather than kept for reruns.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.catalog.DownloadFailureReason;
import app.coroutines.internal.Converters;
import app.entity.DownloadItemEntity;
import java.time.LocalDateTime;
import java.util.concurrent.Callable;

/** Reads the first queried download row, or null when none matches; releases the query when done. */
public final class NextDownloadQuery implements Callable<DownloadItemEntity> {
    public final DownloadDaoImpl dao;
    public final RoomSQLiteQuery query;

    public NextDownloadQuery(DownloadDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public DownloadItemEntity call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Column lookups come after this check, so an empty result returns without touching
            // any column.
            if (!cursor.moveToFirst()) {
                return null;
            }
            // url and failure_reason need their index twice, once for the null test and once for
            // the read.
            int urlIndex = CursorUtil.getColumnIndexOrThrow(cursor, "url");
            int failureIndex = CursorUtil.getColumnIndexOrThrow(cursor, "failure_reason");
            return new DownloadItemEntity(
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "release_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "track_id")),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "user_id")),
                    cursor.isNull(urlIndex) ? null : cursor.getString(urlIndex),
                    cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "target_file_path")),
                    Converters.toDownloadStatus(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "status"))),
                    cursor.isNull(failureIndex) ? null : DownloadFailureReason.valueOf(cursor.getString(failureIndex)),
                    cursor.getInt(CursorUtil.getColumnIndexOrThrow(cursor, "download_attempt")),
                    LocalDateTime.parse(cursor.getString(CursorUtil.getColumnIndexOrThrow(cursor, "added_at"))));
        } finally {
            // The cursor close and the query release both run on every path, including the null
            // return and any parse exception.
            cursor.close();
            query.release();
        }
    }
}
