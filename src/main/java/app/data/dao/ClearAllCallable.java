package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;

/**
 * Runs deleteAdapter's statement with no bindings, so its SQL must take no placeholders.
 */
public final class ClearAllCallable implements Callable {

  public final StreamContextDaoImpl streamContextDao;

  public ClearAllCallable(StreamContextDaoImpl streamContextDao) {
    this.streamContextDao = streamContextDao;
  }

  @Override
  public final Object call() throws Exception {
    StreamContextDaoImpl streamContextDaoImpl = this.streamContextDao;
    final SharedSQLiteStatement _stmt = streamContextDaoImpl.deleteAdapter;
    final I1.q_2 _db = streamContextDaoImpl.database;
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    try {
      _db.c();
      try {
        _stmt2.executeUpdateDelete();
        _db.q();
        return kotlin.Unit.INSTANCE;
      } finally {
        _db.k();
      }
    } finally {
      // Returns the statement even when the inner block throws.
      _stmt.release(_stmt2);
    }
  }
}
