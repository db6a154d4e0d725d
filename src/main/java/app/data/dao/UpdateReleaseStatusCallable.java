/*
 * Executes the download dao's shared deleteDownloadAdapter statement with three string arguments
 * inside a transaction and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UpdateReleaseStatusCallable implements Callable {

  public final DownloadDaoImpl downloadDao;
  public final String firstArg;
  public final String secondArg;
  public final String thirdArg;

  public UpdateReleaseStatusCallable(DownloadDaoImpl downloadDao, String firstArg, String secondArg, String thirdArg) {
    this.downloadDao = downloadDao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
    this.thirdArg = thirdArg;
  }

  @Override
  public final Object call() throws Exception {
    DownloadDaoImpl downloadDaoImpl = this.downloadDao;
    final SharedSQLiteStatement _stmt = downloadDaoImpl.deleteDownloadAdapter;
    final RoomDatabase _db = downloadDaoImpl.database;
    // acquire() comes before the outer try, so the outer finally releases only a statement that
    // was actually obtained.
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    // firstArg, secondArg and thirdArg go to indices 1, 2 and 3 in constructor order, all bound
    // before the transaction begins; each call rebinds all three on the shared statement.
    _stmt2.bindString(1, this.firstArg);
    _stmt2.bindString(2, secondArg);
    _stmt2.bindString(3, thirdArg);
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
      // Outer finally hands the statement back even when beginTransaction(), executeUpdateDelete(), setTransactionSuccessful() or endTransaction() throws.
      _stmt.release(_stmt2);
    }
  }
}
