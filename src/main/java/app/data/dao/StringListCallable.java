/*
 * Runs a held query for a ReleaseDaoImpl and returns column 0 of every row as strings, in cursor
 * order. The statement stays bound between calls and is released only when this object is
 * finalized.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class StringListCallable implements Callable {
	public final RoomSQLiteQuery _statement;
	public final ReleaseDaoImpl dao;

	public StringListCallable(ReleaseDaoImpl releaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
		this.dao = releaseDaoImpl;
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
			// No rows gives an empty list. Only column 0 is read, so any extra selected columns
			// are ignored.
			ArrayList arrayList = new ArrayList(c.getCount());
			while (c.moveToNext()) {
				arrayList.add(c.getString(0));
			}
			return arrayList;
		} finally {
			c.close();
		}
	}
}
