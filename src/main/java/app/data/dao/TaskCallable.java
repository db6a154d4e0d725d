/*
 * Runs one of two operations, chosen by kind. Kind 0 reads every banner overlay row of a query
 * passed in as argument, through a BannerOverlayDaoImpl. Any other kind deletes by a string id
 * inside a transaction, using a ReleaseDaoImpl's shared downloadAdapter statement. Kind 0's query
 * is released only in finalize, so call can run more than once on it.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.entity.BannerOverlayEntity;
import kotlin.Unit;

public final class TaskCallable implements Callable {

  // Fields
  public final int kind;
  /**
   * Holds a RoomSQLiteQuery for kind 0 and a String id for any other kind.
   */
  public final Object argument;
  public final Object owner;

  // kind 0 queries banner overlays, any other kind runs a ReleaseDaoImpl delete by id

  public TaskCallable(final int kind, Object owner, final Object argument) {
    this.kind = kind;
    this.argument = argument;
    this.owner = owner;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        final RoomDatabase database = ((BannerOverlayDaoImpl) this.owner).db;
        final RoomSQLiteQuery statement = (RoomSQLiteQuery) this.argument;

        final Cursor _cursor = DBUtil.query(database, statement, false);
        try {
          final ArrayList<BannerOverlayEntity> _result = new ArrayList<BannerOverlayEntity>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final long _tmpReferenceId;
            // Columns are read by position (reference id, banner id, overlay type, overlay value),
            // so the query's select list must keep that order.
            _tmpReferenceId = _cursor.getLong(0);
            final String _tmpBannerId;
            _tmpBannerId = _cursor.getString(1);
            final String _tmpOverlayType;
            _tmpOverlayType = _cursor.getString(2);
            final String _tmpOverlayValue;
            _tmpOverlayValue = _cursor.getString(3);
            final BannerOverlayEntity _item = new BannerOverlayEntity(_tmpReferenceId, _tmpBannerId, _tmpOverlayType, _tmpOverlayValue);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closing only the cursor here leaves the query usable for a later call; finalize
          // releases it.
          _cursor.close();
        }
      }
      default: {
        final ReleaseDaoImpl owner = (ReleaseDaoImpl) this.owner;
        final SharedSQLiteStatement _stmtDeleteAll = owner.downloadAdapter;
        final RoomDatabase database = owner.database;

        // The shared statement is acquired and bound before the transaction, and the outer finally
        // releases it even if the delete throws.
        final SupportSQLiteStatement _stmt = _stmtDeleteAll.acquire();
        final String _id = (String) this.argument;
        _stmt.bindString(1, _id);
        try {
          database.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            database.setTransactionSuccessful();
            final Unit _result = Unit.INSTANCE;
            return _result;
          } finally {
            database.endTransaction();
          }
        } finally {
          _stmtDeleteAll.release(_stmt);
        }
      }
    }
  }

  @Override
  public void finalize() throws Throwable {
    switch (this.kind) {
      case 0: {
        // Only kind 0 stores a query in argument, so only that kind releases it here; other kinds
        // hold a String and fall through to super.finalize.
        final RoomSQLiteQuery statement = (RoomSQLiteQuery) this.argument;
        statement.release();
        return;
      }
      default:
        super.finalize();
    }
  }
}
