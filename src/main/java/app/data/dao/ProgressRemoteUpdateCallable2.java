/*
 * Runs the groupReleaseDeletion shared statement of a ReleaseGroupDaoImpl once with three string
 * arguments inside a single transaction, then returns Unit to the coroutine caller.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

public final class ProgressRemoteUpdateCallable2 implements Callable {
  public final ReleaseGroupDaoImpl dao;
  public final String firstValue;
  public final String secondValue;
  public final String thirdValue;

  public ProgressRemoteUpdateCallable2(ReleaseGroupDaoImpl engine, String str, String str2, String str3) {
    this.dao = engine;
    this.firstValue = str;
    this.secondValue = str2;
    this.thirdValue = str3;
  }
  @Override
  public final Object call() throws Exception {
    RoomDatabase roomDatabase = dao.database;
    SharedSQLiteStatement engine = dao.groupReleaseDeletion;
    SupportSQLiteStatement sqliteStatementAcquire = engine.acquire();
    // Placeholders 1 to 3 receive the values in field order, so the constructor arguments must
    // follow the statement's placeholder order.
    sqliteStatementAcquire.bindString(1, firstValue);
    sqliteStatementAcquire.bindString(2, secondValue);
    sqliteStatementAcquire.bindString(3, thirdValue);
    try {
      roomDatabase.beginTransaction();
      try {
        // If the update throws, the success mark is skipped and endTransaction rolls the change
        // back.
        sqliteStatementAcquire.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      // The statement goes back to the shared pool even if beginTransaction or the update throws.
      engine.release(sqliteStatementAcquire);
    }
  }
}
