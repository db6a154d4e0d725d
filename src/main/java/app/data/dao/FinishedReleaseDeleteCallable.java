/*
 * Deletes one user's finished_release rows for a list of release ids, building the IN list to fit
 * the list's size on every call.
 */
package app.data.dao;


import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

public final class FinishedReleaseDeleteCallable implements Callable {
  public final ReleaseDaoImpl releaseDao;

  public final List releaseIds;

  public final String userId;

  public FinishedReleaseDeleteCallable(final ReleaseDaoImpl releaseDao, final List releaseIds, final String userId) {
    this.releaseDao = releaseDao;
    this.releaseIds = releaseIds;
    this.userId = userId;
  }

  @Override
  public final Object call() throws Exception {
    StringBuilder _stringBuilder = new StringBuilder("DELETE FROM finished_release WHERE release_id IN (");
    final int _inputSize = releaseIds.size();
    // One placeholder per id: three ids give "release_id IN (?,?,?) AND user_id = ?", with the ids
    // bound at 1 to 3 and the user id at 4.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(") AND user_id = ");
    _stringBuilder.append("?");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled fresh on each call rather than shared, since its text changes with
    // the number of ids.
    final SupportSQLiteStatement _stmt = releaseDao.database.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : (List<String>) releaseIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // After the loop _argIndex already equals 1 + size; setting it again keeps the user id in the
    // slot after the last id.
    _argIndex = 1 + _inputSize;
    _stmt.bindString(_argIndex, userId);
    final RoomDatabase _db = releaseDao.database;
    _db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      _db.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      // Sits in finally, so it runs whether executeUpdateDelete() returns or throws.
      _db.endTransaction();
    }
  }
}
