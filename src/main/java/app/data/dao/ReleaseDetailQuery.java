/*
 * Reads the first row of a prepared query on the ReleaseDaoImpl database into one ReleaseSummary,
 * or returns null when no row matches. Nullable text columns stay null, the date and time columns
 * pass through Converters, and the two series columns together form an optional SeriesEntryEntity.
 * The query is kept across calls and released in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

public final class ReleaseDetailQuery implements Callable {
  public final ReleaseDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ReleaseDetailQuery(ReleaseDaoImpl engine, RoomSQLiteQuery query) {
    this.dao = engine;
    this.query = query;
  }
  @Override
  public final Object call() throws Exception {
    RoomSQLiteQuery localQuery = query;
    Cursor cursor = DBUtil.query(dao.database, localQuery, false);
    try {
      // All twelve indices are resolved before the cursor moves, so a missing column throws even
      // when the result is empty.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "title");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "type");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "copyright");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "description");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "language");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "original_title");
      int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursor, "release_date");
      int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursor, "media_available_from");
      int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(cursor, "url");
      int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(cursor, "series_id");
      int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(cursor, "release_number");
      // Stays null when the cursor has no row; any rows after the first are ignored.
      ReleaseSummary releaseSummary = null;
      if (cursor.moveToFirst()) {
        // release_id, title and type are read without null checks, so the query is expected to
        // supply them.
        String string = cursor.getString(columnIndexOrThrow);
        String string2 = cursor.getString(columnIndexOrThrow2);
        String string3 = cursor.getString(columnIndexOrThrow3);
        String string4 = cursor.isNull(columnIndexOrThrow4) ? null : cursor.getString(columnIndexOrThrow4);
        String string5 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
        String string6 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
        String string7 = cursor.isNull(columnIndexOrThrow7) ? null : cursor.getString(columnIndexOrThrow7);
        // release_date becomes a LocalDate and media_available_from becomes an OffsetDateTime; a
        // NULL column reaches its converter as null.
        LocalDate localDate = Converters.toLocalDate(cursor.isNull(columnIndexOrThrow8) ? null : cursor.getString(columnIndexOrThrow8));
        OffsetDateTime offsetDateTime = Converters.toOffsetDateTime(cursor.isNull(columnIndexOrThrow9) ? null : cursor.getString(columnIndexOrThrow9));
        String string8 = cursor.isNull(columnIndexOrThrow10) ? null : cursor.getString(columnIndexOrThrow10);
        // The series entry is absent only when both series columns are NULL
        SeriesEntryEntity seriesEntryEntity = !cursor.isNull(columnIndexOrThrow11) || !cursor.isNull(columnIndexOrThrow12) ? new SeriesEntryEntity(cursor.getString(columnIndexOrThrow11), cursor.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(cursor.getInt(columnIndexOrThrow12))) : null;
        // For example, a series_id with a NULL release_number gives an entry with that id and a
        // null number. Arguments follow the ReleaseSummary constructor order.
        releaseSummary = new ReleaseSummary(string, string2, string3, string4, string5, string6, string7, localDate, offsetDateTime, string8, seriesEntryEntity);
      }
      return releaseSummary;
    } finally {
      // Only the cursor is closed; the query lives on until finalize.
      cursor.close();
    }
  }
  @Override
  public final void finalize() {
    query.release();
  }
}
