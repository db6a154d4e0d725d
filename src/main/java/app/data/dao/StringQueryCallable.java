/*
 * Runs a prepared query on the ActorDaoImpl database once and returns the text in the first column
 * of the first row, or null.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class StringQueryCallable implements Callable {
  public final ActorDaoImpl dao;
  public final RoomSQLiteQuery query;

  public StringQueryCallable(ActorDaoImpl engine, RoomSQLiteQuery query) {
    this.dao = engine;
    this.query = query;
  }
  @Override
  public final Object call() throws Exception {
    RoomSQLiteQuery localQuery = query;
    BeatDatabase_Impl database = dao.database;
    Cursor cursor = DBUtil.query(database, localQuery, false);
    try {
      // No row and a NULL column both yield null.
      return cursor.moveToFirst() && !cursor.isNull(0) ? cursor.getString(0) : null;
    } finally {
      cursor.close();
      // The query is released after one run, so each instance serves a single call.
      localQuery.release();
    }
  }
}
