/*
 * Deletes through an OverlayDaoImpl's shared delete statement for one release id inside a
 * transaction, returning Unit. The statement is acquired and bound before the transaction begins,
 * and is released in the outer finally whether the delete succeeds or throws.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ExecuteUpdateCallable implements Callable {

  // Fields
  public final OverlayDaoImpl owner;
  public final String releaseId;

  public ExecuteUpdateCallable(final OverlayDaoImpl owner, final String releaseId) {
    this.owner = owner;
    this.releaseId = releaseId;
  }

  @Override
  public final Object call() throws Exception {
    final SharedSQLiteStatement _stmtDeleteAll = this.owner.deleteAdapter;
    final RoomDatabase database = this.owner.database;

    final SupportSQLiteStatement _stmt = _stmtDeleteAll.acquire();
    final String _release_id = this.releaseId;
    // A null id is bound as SQL NULL instead of being passed to bindString.
    if (_release_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _release_id);
    }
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
