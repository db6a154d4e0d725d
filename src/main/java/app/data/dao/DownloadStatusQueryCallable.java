/*
 * Reads every row of a prepared query into a list, with kind choosing both the database source and
 * the row shape. Kind 0 maps four columns into DownloadItemStatusRecord objects through a
 * DownloadDaoImpl's database. Any other kind collects column 0 as strings through a
 * ReleaseDaoImpl's database. The query is released only in finalize and not at the end of call, so
 * call can run more than once on the same query object.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import app.entity.DownloadItemStatusRecord;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class DownloadStatusQueryCallable implements Callable {

  // Fields
  public final int kind;
  public final Object source;
  public final RoomSQLiteQuery query;

  // kind 0 reads through a DownloadDaoImpl, any other kind through a ReleaseDaoImpl

  public DownloadStatusQueryCallable(Object source, final RoomSQLiteQuery query, final int kind) {
    this.kind = kind;
    this.source = source;
    this.query = query;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        // Columns are read by position (0 catalog id, 1 version, 2 status text, 3 target), so the
        // query's select list must keep this order.
        final BeatDatabase_Impl database = ((DownloadDaoImpl) this.source).database;
        final RoomSQLiteQuery statement = this.query;

        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
          // Sizing the list to the cursor's row count avoids growing it while rows are added.
          final ArrayList<DownloadItemStatusRecord> _result = new ArrayList<DownloadItemStatusRecord>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final String _tmpCatalogId;
            _tmpCatalogId = _cursor.getString(0);
            final String _tmpVersion;
            _tmpVersion = _cursor.getString(1);
            final String _tmp;
            if (_cursor.isNull(2)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getString(2);
            }
            final DownloadStatus2 _tmpAvailabilityStatus = Converters.toDownloadStatus(_tmp);
            // If the converter gives null, the read throws IllegalStateException, so a single row
            // without a status fails the whole list, not just that row.
            if (_tmpAvailabilityStatus == null) {
              throw new IllegalStateException("Expected NON-NULL \'no.rensavo.core.common.model.DownloadStatus\', but it was NULL.");
            }
            final String _tmpTarget;
            if (_cursor.isNull(3)) {
              _tmpTarget = null;
            } else {
              _tmpTarget = _cursor.getString(3);
            }
            final DownloadItemStatusRecord _item = new DownloadItemStatusRecord(_tmpCatalogId, _tmpVersion, _tmpAvailabilityStatus, _tmpTarget);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed in finally, including when the status check throws.
          _cursor.close();
        }
      }
      default: {
        final BeatDatabase_Impl database = ((ReleaseDaoImpl) this.source).database;
        final RoomSQLiteQuery statement = this.query;

        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
          final ArrayList<String> _result = new ArrayList<String>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            // Column 0 is read without a NULL check and added as returned.
            final String _item = _cursor.getString(0);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }
    }
  }

  /**
   * Both kinds release the same query here, since neither releases it inside call.
   */
  @Override
  public final void finalize() {
    switch (this.kind) {
      case 0: {
        final RoomSQLiteQuery statement = this.query;
        statement.release();
        return;
      }
      default: {
        final RoomSQLiteQuery statement = this.query;
        statement.release();
        return;
      }
    }
  }
}
