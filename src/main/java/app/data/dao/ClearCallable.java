/*
 * Executes the download dao's shared updateStatusAdapter statement, with no bound arguments, in
 * its own transaction and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ClearCallable implements Callable {

  public final DownloadDaoImpl downloadDao;

  public ClearCallable(DownloadDaoImpl downloadDao) {
    this.downloadDao = downloadDao;
  }

  @Override
  public final Object call() throws Exception {
    DownloadDaoImpl downloadDaoImpl = this.downloadDao;
    final SharedSQLiteStatement _stmt = downloadDaoImpl.updateStatusAdapter;
    final RoomDatabase _db = downloadDaoImpl.database;
    // acquire() hands out the shared compiled statement; the outer finally gives it back after the
    // inner finally has ended the transaction, even on failure.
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
