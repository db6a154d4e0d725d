/*
 * Runs a held query for a ReleaseDaoImpl and turns each row into a ReleaseSummary. Column
 * positions are looked up once by name before the loop, so the query must select all twelve named
 * columns, or getColumnIndexOrThrow fails before any row is read. Text columns pass through as
 * strings, the two date columns go through Converters, and series_id with release_number form an
 * optional nested SeriesEntryEntity. The statement stays bound across calls and is released only
 * at finalization.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.coroutines.internal.Converters;
import app.entity.ReleaseSummary;
import app.entity.SeriesEntryEntity;

import java.time.LocalDate;
import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ReleaseSelectCallable implements Callable {
	public final RoomSQLiteQuery _statement;
	public final ReleaseDaoImpl dao;

	public ReleaseSelectCallable(ReleaseDaoImpl releaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.dao = releaseDaoImpl;
		this._statement = roomSQLiteQuery;
	}

	@Override
	public final void finalize() {
		this._statement.release();
	}

	@Override // java.util.concurrent.Callable
	public final Object call() throws Exception {
		Cursor c = DBUtil.query(this.dao.database, this._statement, false, null);
		try {
			int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "release_id");
			int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "title");
			int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "type");
			int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "copyright");
			int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(c, "description");
			int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(c, "language");
			int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(c, "original_title");
			int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(c, "release_date");
			int columnIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(c, "media_available_from");
			int columnIndexOrThrow10 = CursorUtil.getColumnIndexOrThrow(c, "url");
			int columnIndexOrThrow11 = CursorUtil.getColumnIndexOrThrow(c, "series_id");
			int columnIndexOrThrow12 = CursorUtil.getColumnIndexOrThrow(c, "release_number");
			// Presized to the row count; an empty result yields an empty list.
			ArrayList arrayList = new ArrayList(c.getCount());
			while (c.moveToNext()) {
				// release_id, title and type are read without the null checks applied to the
				// optional columns below.
				String string = c.getString(columnIndexOrThrow);
				String string2 = c.getString(columnIndexOrThrow2);
				String string3 = c.getString(columnIndexOrThrow3);
				String copyright = c.isNull(columnIndexOrThrow4) ? null : c.getString(columnIndexOrThrow4);
				String description = c.isNull(columnIndexOrThrow5) ? null : c.getString(columnIndexOrThrow5);
				String language = c.isNull(columnIndexOrThrow6) ? null : c.getString(columnIndexOrThrow6);
				String originalTitle = c.isNull(columnIndexOrThrow7) ? null : c.getString(columnIndexOrThrow7);
				// A NULL date column reaches the converter as null instead of as text to parse.
				// media_available_from is handled the same way, producing an OffsetDateTime.
				LocalDate releaseDate = Converters.toLocalDate(c.isNull(columnIndexOrThrow8) ? null : c.getString(columnIndexOrThrow8));
				OffsetDateTime mediaAvailableFrom = Converters.toOffsetDateTime(c.isNull(columnIndexOrThrow9) ? null : c.getString(columnIndexOrThrow9));
				String url = c.isNull(columnIndexOrThrow10) ? null : c.getString(columnIndexOrThrow10);
				// The embedded series entry is only present when one of its columns is set
				SeriesEntryEntity seriesEntry;
				// For example, series_id 's1' with release_number NULL gives
				// SeriesEntryEntity('s1', null), and series_id NULL with release_number 3 still
				// builds an entry.
				if (c.isNull(columnIndexOrThrow11) && c.isNull(columnIndexOrThrow12)) {
					seriesEntry = null;
				} else {
					String seriesId = c.getString(columnIndexOrThrow11);
					// release_number is boxed, so a NULL column stays null instead of turning into
					// 0.
					Integer releaseNumber = c.isNull(columnIndexOrThrow12) ? null : Integer.valueOf(c.getInt(columnIndexOrThrow12));
					seriesEntry = new SeriesEntryEntity(seriesId, releaseNumber);
				}
				arrayList.add(new ReleaseSummary(string, string2, string3, copyright, description, language, originalTitle, releaseDate, mediaAvailableFrom, url, seriesEntry));
			}
			return arrayList;
		} finally {
			// Closing in finally frees the cursor even when a converter throws partway through.
			c.close();
		}
	}
}
