/*
 * Runs a prepared query once and returns its rows as a list, then releases the query. Kind 0 reads
 * through a DownloadDaoImpl's database and builds DownloadItemCountRecord objects from each row.
 * Any other kind reads through a ReleaseDaoImpl's database and collects column 0 as strings.
 * Because release happens inside call, each instance serves a single run.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.entity.DownloadItemCountRecord;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class PairListQuery implements Callable {

  // Fields
  public final int kind;
  public final Object source;
  public final RoomSQLiteQuery query;

  // kind 0 reads through a DownloadDaoImpl, any other kind through a ReleaseDaoImpl

  public PairListQuery(Object source, final RoomSQLiteQuery query, final int kind) {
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
          final ArrayList<DownloadItemCountRecord> _result = new ArrayList<DownloadItemCountRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // The count is column 0 and the catalog id is column 1, but the record constructor
            // takes the id first and the count second.
            final int _item_count = _cursor.getInt(0);
            final String _item_catalog_id = _cursor.getString(1);
            final DownloadItemCountRecord _item = new DownloadItemCountRecord(_item_catalog_id, _item_count);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // Closing and then releasing in finally returns the query to Room's pool after this one
          // run, whether or not it succeeded.
          statement.release();
        }
      }
      default: {
        final BeatDatabase_Impl database = ((ReleaseDaoImpl) this.source).database;
        final RoomSQLiteQuery statement = this.query;

        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
          final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          statement.release();
        }
      }
    }
  }
}
