/*
 * Runs the sharedStatement of a BookmarkDaoImpl once with two string arguments inside a
 * transaction and returns Unit to the coroutine caller.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReaderProgressUpdateCallable implements Callable {
  public final BookmarkDaoImpl dao;
  public final String firstValue;
  public final String secondValue;

  public ReaderProgressUpdateCallable(BookmarkDaoImpl engine, String str, String str2) {
    this.dao = engine;
    this.firstValue = str;
    this.secondValue = str2;
  }
  @Override
  public final Object call() throws Exception {
    RoomDatabase roomDatabase = dao.database;
    SharedSQLiteStatement engine = dao.sharedStatement;
    SupportSQLiteStatement sqliteStatementAcquire = engine.acquire();
    // firstValue fills placeholder 1 and secondValue fills placeholder 2; both are bound before
    // the transaction begins.
    sqliteStatementAcquire.bindString(1, firstValue);
    sqliteStatementAcquire.bindString(2, secondValue);
    try {
      roomDatabase.beginTransaction();
      try {
        // A throw here skips setTransactionSuccessful, so endTransaction rolls the change back.
        sqliteStatementAcquire.executeUpdateDelete();
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      // The outer finally returns the statement to the shared pool even when the transaction fails
      // to begin.
      engine.release(sqliteStatementAcquire);
    }
  }
}
