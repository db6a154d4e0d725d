/*
 * Runs the stream context dao's shared deleteAdapter statement once inside a transaction and
 * returns Unit. The statement is acquired before both try blocks. The inner finally ends the
 * transaction and the outer finally gives the statement back, so release always follows
 * endTransaction().
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ClearAllCallable implements Callable {

  public final StreamContextDaoImpl streamContextDao;

  public ClearAllCallable(StreamContextDaoImpl streamContextDao) {
    this.streamContextDao = streamContextDao;
  }

  @Override
  public final Object call() throws Exception {
    StreamContextDaoImpl streamContextDaoImpl = this.streamContextDao;
    final SharedSQLiteStatement _stmt = streamContextDaoImpl.deleteAdapter;
    final RoomDatabase _db = streamContextDaoImpl.database;
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    try {
      _db.beginTransaction();
      try {
        _stmt2.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _stmt.release(_stmt2);
    }
  }
}
