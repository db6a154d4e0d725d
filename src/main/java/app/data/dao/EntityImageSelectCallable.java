/*
 * Reads image rows for an ImageDaoImpl. call runs the held query, maps every row's entity_id,
 * entity_type, width and url to an ImageEntity, and returns the list in cursor order. The query is
 * released only when this object is finalized, not at the end of call, so the same bound statement
 * stays usable for repeated calls, for example by a Flow that re-queries.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.catalog.EntityType;
import app.coroutines.internal.Converters;
import app.entity.ImageEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class EntityImageSelectCallable implements Callable {
	public final RoomSQLiteQuery _statement;
	public final ImageDaoImpl dao;

	public EntityImageSelectCallable(ImageDaoImpl imageDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.dao = imageDaoImpl;
		this._statement = roomSQLiteQuery;
	}

	@Override
	public final void finalize() {
		this._statement.release();
	}

	@Override // java.util.concurrent.Callable
	public final Object call() {
		Cursor c = DBUtil.query(this.dao.database, this._statement, false, null);
		try {
			int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(c, "entity_id");
			int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(c, "entity_type");
			int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(c, "width");
			int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(c, "url");
			// No rows yields an empty list, never null.
			ArrayList arrayList = new ArrayList(c.getCount());
			while (c.moveToNext()) {
				String string = c.getString(columnIndexOrThrow);
				String string2 = c.isNull(columnIndexOrThrow2) ? null : c.getString(columnIndexOrThrow2);
				// A NULL entity_type column reaches the converter as null. Whenever the converter
				// yields null, the whole read aborts with IllegalStateException.
				EntityType entityType = Converters.toEntityType(string2);
				if (entityType != null) {
					arrayList.add(new ImageEntity(string, entityType, c.getInt(columnIndexOrThrow3), c.getString(columnIndexOrThrow4)));
				} else {
					throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.EntityType', but it was NULL.");
				}
			}
			return arrayList;
		} finally {
			// Closed in finally, so a failing row still frees the cursor.
			c.close();
		}
	}
}
