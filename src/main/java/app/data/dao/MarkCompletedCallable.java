/*
 * Runs the download dao's shared updateAttemptAdapter statement with the status fixed to
 * COMPLETED, in a transaction, and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class MarkCompletedCallable implements Callable {
  public final DownloadDaoImpl downloadDao;
  public final String firstArg;
  public final String secondArg;

  public MarkCompletedCallable(DownloadDaoImpl downloadDao, String firstArg, String secondArg) {
    DownloadStatus2 fromStatus = DownloadStatus2.PROCESSING;
    this.downloadDao = downloadDao;
    this.firstArg = firstArg;
    this.secondArg = secondArg;
  }

  @Override
  public final Object call() throws Exception {
    DownloadDaoImpl downloadDaoImpl = this.downloadDao;
    final SharedSQLiteStatement _stmt = downloadDaoImpl.updateAttemptAdapter;
    final RoomDatabase _db = downloadDaoImpl.database;
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    final String _tmp;
    // The status is always COMPLETED, whatever the arguments; its converted string goes to index 1
    // and is bound as NULL if the converter returns null.
    _tmp = Converters.fromDownloadStatus(DownloadStatus2.COMPLETED);
    if (_tmp == null) {
      _stmt2.bindNull(1);
    } else {
      _stmt2.bindString(1, _tmp);
    }
    // firstArg and secondArg fill indices 2 and 3 in the order given to the constructor, so
    // swapping them at a call site swaps which placeholder each value fills.
    _stmt2.bindString(2, firstArg);
    _stmt2.bindString(3, secondArg);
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
