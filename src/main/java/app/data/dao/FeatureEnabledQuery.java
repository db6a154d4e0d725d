/*
 * Reads the enabled flag from the first row of a prepared query and reports it as a Boolean. It is
 * the callable behind the flow from FeatureDao.findCollection, so it may run many times on the
 * same query.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class FeatureEnabledQuery implements Callable {
  public final FeatureDao dao;
  public final RoomSQLiteQuery query;

  public FeatureEnabledQuery(FeatureDao engine, RoomSQLiteQuery query) {
    dao = engine;
    this.query = query;
  }
  @Override
  public final Object call() throws Exception {
    RoomSQLiteQuery localQuery = query;
    BeatDatabase_Impl database = dao.database;
    Cursor cursor = DBUtil.query(database, localQuery, false);
    try {
      // No row and a NULL column both give null; any nonzero integer counts as true, so 2 reads as
      // true and 0 as false.
      boolean moveToFirst = cursor.moveToFirst();
      Boolean flag = null;
      if (moveToFirst) {
        Integer num = cursor.isNull(0) ? null : cursor.getInt(0);
        if (num != null) {
          flag = Boolean.valueOf(num.intValue() != 0);
        }
      }
      return flag;
    } finally {
      cursor.close();
    }
  }
  // The query is released once this callable is collected
  @Override
  public final void finalize() {
    query.release();
  }
}
