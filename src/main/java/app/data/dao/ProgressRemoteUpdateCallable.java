/*
 * Runs the groupReleaseInsertion shared statement of a ReleaseGroupDaoImpl once with two string
 * arguments, inside a transaction, and returns Unit to the coroutine caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ProgressRemoteUpdateCallable implements Callable {
  public final ReleaseGroupDaoImpl dao;
  public final String firstValue;
  public final String secondValue;

  public ProgressRemoteUpdateCallable(ReleaseGroupDaoImpl engine, String str, String str2) {
    this.dao = engine;
    this.firstValue = str;
    this.secondValue = str2;
  }
  @Override
  public final Object call() throws Exception {
    RoomDatabase roomDatabase = dao.database;
    SharedSQLiteStatement engine = dao.groupReleaseInsertion;
    SupportSQLiteStatement sqliteStatementAcquire = engine.acquire();
    // Both values are bound before the try, so placeholder 1 takes firstValue and placeholder 2
    // takes secondValue.
    sqliteStatementAcquire.bindString(1, firstValue);
    sqliteStatementAcquire.bindString(2, secondValue);
    try {
      roomDatabase.beginTransaction();
      try {
        // If the update throws, setTransactionSuccessful is skipped and endTransaction rolls the
        // change back.
        sqliteStatementAcquire.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      // The outer finally returns the statement to the shared pool whether the transaction
      // commits, rolls back or fails to begin.
      engine.release(sqliteStatementAcquire);
    }
  }
}
