/*
 * Reads one value from the first row of a prepared query. Kind 0 returns an Integer or null
 * through a DownloadDaoImpl's database and releases the query at the end of call. Any other kind
 * returns a Boolean through a ReleaseDaoImpl's database. Kind 1 releases its query in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ScalarQueryCallable implements Callable {

  // Fields
  public final int kind;
  public final Object source;
  public final RoomSQLiteQuery query;

  // kind 0 reads through a DownloadDaoImpl, any other kind through a ReleaseDaoImpl

  public ScalarQueryCallable(Object source, final RoomSQLiteQuery query, final int kind) {
    this.kind = kind;
    this.source = source;
    this.query = query;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        final BeatDatabase_Impl database = ((DownloadDaoImpl) this.source).database;
        final RoomSQLiteQuery statement = this.query;

        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
          final Integer _result;
          // Null comes back both when there is no row and when column 0 is NULL, so the caller
          // cannot tell these apart.
          if (_cursor.moveToFirst()) {
            final boolean _cursor_cond_0 = !_cursor.isNull(0);
            if (_cursor_cond_0) {
              final int _res_tmp = _cursor.getInt(0);
              _result = _res_tmp;
            } else {
              _result = null;
            }
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
          // Kind 0 returns its query to the pool here, after one run.
          statement.release();
        }
      }
      default: {
        final BeatDatabase_Impl database = ((ReleaseDaoImpl) this.source).database;
        final RoomSQLiteQuery statement = this.query;

        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
          final Boolean _result;
          if (_cursor.moveToFirst()) {
            final int _tmp = _cursor.getInt(0);
            // Any nonzero value is true: a first-row value of 3 gives true and 0 gives false, and
            // an empty result also gives false, never null.
            _result = _tmp != 0;
          } else {
            final boolean _false = false;
            _result = Boolean.valueOf(_false);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }
  }

  @Override
  public void finalize() throws Throwable {
    switch (this.kind) {
      // Only kind 1 releases its query here; kind 0 released it inside call, and every other kind
      // goes to super.finalize.
      case 1: {
        final RoomSQLiteQuery statement = this.query;
        statement.release();
        return;
      }
      default:
        super.finalize();
    }
  }
}
