/*
 * Sets one new status on a user's downloads whose current status is in a given set. The SQL is
 * built per call for the size of that set and compiled on the DownloadDaoImpl database. Values are
 * bound in placeholder order, and then the update runs inside a transaction.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;

import java.util.concurrent.Callable;

import app.catalog.DownloadStatus2;
import kotlin.Unit;
import app.coroutines.internal.Converters;

public final class DownloadStatusUpdateCallable implements Callable {
  public final DownloadDaoImpl dao;
  public final DownloadStatus2 status;
  /**
   * The current statuses to match; its length fixes how many IN placeholders the SQL gets.
   */
  public final DownloadStatus2[] statusFilter;
  public final String userId;

  public DownloadStatusUpdateCallable(DownloadDaoImpl engine, DownloadStatus2[] engineArr, DownloadStatus2 downloadStatus2, String str) {
    this.dao = engine;
    this.statusFilter = engineArr;
    this.status = downloadStatus2;
    this.userId = str;
  }
  @Override
  public final Object call() throws Exception {
    // The text is rebuilt on every call because the number of placeholders depends on
    // statusFilter, so the statement cannot come from a shared pool.
    StringBuilder sb = new StringBuilder("\n        UPDATE download\n        SET status = ?\n        WHERE user_id = ? AND status in (");
    DownloadStatus2[] downloadStatus2Arr = statusFilter;
    // One placeholder per filtered status
    StringUtil.appendPlaceholders(sb, downloadStatus2Arr.length);
    sb.append(")");
    sb.append("\n");
    sb.append("        ");
    SupportSQLiteStatement sqliteStatementCompileStatement = dao.database.compileStatement(sb.toString());
    // The converter may yield null, and in that case NULL is bound instead of a string.
    String downloadStatus = Converters.fromDownloadStatus(status);
    if (downloadStatus == null) {
      sqliteStatementCompileStatement.bindNull(1);
    } else {
      sqliteStatementCompileStatement.bindString(1, downloadStatus);
    }
    sqliteStatementCompileStatement.bindString(2, userId);
    // Filter values start at index 3 because 1 and 2 hold the new status and the user id; with two
    // filters they take indices 3 and 4.
    int i = 3;
    for (DownloadStatus2 downloadStatus2 : downloadStatus2Arr) {
      String downloadStatus3 = Converters.fromDownloadStatus(downloadStatus2);
      if (downloadStatus3 == null) {
        sqliteStatementCompileStatement.bindNull(i);
      } else {
        sqliteStatementCompileStatement.bindString(i, downloadStatus3);
      }
      i++;
    }
    RoomDatabase roomDatabase = dao.database;
    roomDatabase.beginTransaction();
    try {
      sqliteStatementCompileStatement.executeUpdateDelete();
      roomDatabase.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      roomDatabase.endTransaction();
      // The compiled statement belongs to this call alone, so it is closed here after the
      // transaction ends, whether or not the update succeeded.
      sqliteStatementCompileStatement.close();
    }
  }
}
