/*
 * Runs a bound query on the ReleaseDaoImpl database and returns the integer in the first column of
 * the first row.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class IntQueryCallable implements Callable {
  public final ReleaseDaoImpl dao;
  public final RoomSQLiteQuery query;

  public IntQueryCallable(ReleaseDaoImpl engine, RoomSQLiteQuery query) {
    this.dao = engine;
    this.query = query;
  }
  @Override
  public final Object call() throws Exception {
    RoomSQLiteQuery localQuery = query;
    Cursor cursor = DBUtil.query(dao.database, localQuery, false);
    try {
      // An empty result gives 0 rather than null.
      return Integer.valueOf(cursor.moveToFirst() ? cursor.getInt(0) : 0);
    } finally {
      cursor.close();
    }
  }
  @Override
  public final void finalize() {
    // The query is released only when this object is collected, so call may run more than once
    // before that.
    query.release();
  }
}
