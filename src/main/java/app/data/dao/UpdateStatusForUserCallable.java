/*
 * Executes the download dao's shared updateDownloadAdapter statement inside its own transaction
 * and returns Unit; the two string arguments fill indices 1 and 2 in constructor order.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateStatusForUserCallable implements Callable {
  public final DownloadDaoImpl downloadDao;
  public final String firstArg;
  public final String secondArg;

  public UpdateStatusForUserCallable(DownloadDaoImpl downloadDao, String firstArg, String secondArg) {
    this.downloadDao = downloadDao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object call() throws Exception {
    DownloadDaoImpl downloadDaoImpl = this.downloadDao;
    final SharedSQLiteStatement _stmt = downloadDaoImpl.updateDownloadAdapter;
    final RoomDatabase _db = downloadDaoImpl.database;
    // The statement stays checked out from acquire() until the outer finally gives it back after
    // endTransaction(), so it is returned on success and on failure alike.
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    _stmt2.bindString(1, this.firstArg);
    _stmt2.bindString(2, secondArg);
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
