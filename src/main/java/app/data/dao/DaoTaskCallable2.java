/*
 * Runs one of two writes inside a database transaction, chosen by kind. Kind 0 inserts a list of
 * banner overlays through a BannerOverlayDaoImpl's insert adapter. Any other kind deletes by a
 * string id with a ReleaseDaoImpl's shared favoriteAdapter statement. Both return Unit once the
 * transaction is marked successful.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DaoTaskCallable2 implements Callable {

  // Fields
  public final int kind;
  /**
   * The owner's type and the argument's type both depend on kind; a mismatch fails with
   * ClassCastException when call runs.
   */
  public final Object owner;
  public final Object argument;

  // kind 0 inserts banner overlays, any other kind runs a ReleaseDaoImpl delete by id

  public DaoTaskCallable2(final int kind, Object owner, final Object argument) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final Object call() {
    switch (this.kind) {
      case 0: {
        final BannerOverlayDaoImpl owner = (BannerOverlayDaoImpl) this.owner;
        final RoomDatabase database = owner.db;
        // One transaction covers the whole list, so the insert is all or nothing; endTransaction
        // in finally rolls back if setTransactionSuccessful was never reached.
        database.beginTransaction();
        try {
          final List overlays = (List) this.argument;
          owner.insertAdapter.insert(overlays);
          database.setTransactionSuccessful();
          final Unit _result = Unit.INSTANCE;
          return _result;
        } finally {
          database.endTransaction();
        }
      }
      default: {
        final ReleaseDaoImpl owner = (ReleaseDaoImpl) this.owner;
        final SharedSQLiteStatement _stmtDeleteAll = owner.favoriteAdapter;
        final RoomDatabase database = owner.database;

        // The statement is acquired and bound before the transaction opens, and the outer finally
        // releases it to the shared statement even if the delete throws.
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
}
