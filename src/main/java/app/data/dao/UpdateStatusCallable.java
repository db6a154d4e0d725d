/*
 * Runs the stream context dao's shared updateAdapter statement with two string arguments inside a
 * transaction and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateStatusCallable implements Callable {
  public final StreamContextDaoImpl streamContextDao;
  public final String firstArg;
  public final String secondArg;

  public UpdateStatusCallable(StreamContextDaoImpl streamContextDao, String firstArg, String secondArg) {
    this.streamContextDao = streamContextDao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object call() throws Exception {
    StreamContextDaoImpl streamContextDaoImpl = this.streamContextDao;
    final SharedSQLiteStatement _stmt = streamContextDaoImpl.updateAdapter;
    final RoomDatabase _db = streamContextDaoImpl.database;
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    // firstArg fills index 1 and secondArg fills index 2; both are bound before the transaction,
    // so the write executes with both values in place.
    _stmt2.bindString(1, this.firstArg);
    _stmt2.bindString(2, secondArg);
    try {
      // setTransactionSuccessful() is reached only if the update returns normally, so a throw
      // rolls it back; the inner finally ends the transaction before the outer one releases the
      // statement.
      _db.beginTransaction();
      try {
        _stmt2.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      // Returns the statement even if beginTransaction(), executeUpdateDelete(), setTransactionSuccessful() or endTransaction() throws.
      _stmt.release(_stmt2);
    }
  }
}
