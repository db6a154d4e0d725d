/*
 * Runs the userGroupInsertion shared statement of a ReleaseGroupDaoImpl once with one string
 * argument inside a transaction and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReleaseDeleteCallable2 implements Callable {
  public final ReleaseGroupDaoImpl dao;
  public final String state;

  public ReleaseDeleteCallable2(ReleaseGroupDaoImpl releaseGroupDaoImpl, String str) {
    dao = releaseGroupDaoImpl;
    state = str;
  }
  @Override
  public final Object call() throws Exception {
    ReleaseGroupDaoImpl releaseGroupDaoImpl = dao;
    SharedSQLiteStatement sharedSQLiteStatement = releaseGroupDaoImpl.userGroupInsertion;
    RoomDatabase roomDatabase = releaseGroupDaoImpl.database;
    SupportSQLiteStatement sqliteStatementAcquire = sharedSQLiteStatement.acquire();
    // state fills placeholder 1 before the transaction begins.
    sqliteStatementAcquire.bindString(1, state);
    try {
      roomDatabase.beginTransaction();
      try {
        sqliteStatementAcquire.executeUpdateDelete();
        // Reached only if executeUpdateDelete returns; otherwise endTransaction rolls the change
        // back.
        roomDatabase.setTransactionSuccessful();
        return Unit.INSTANCE;
      } finally {
        roomDatabase.endTransaction();
      }
    } finally {
      // The statement goes back to the shared pool whether the transaction commits, rolls back or
      // fails to begin.
      sharedSQLiteStatement.release(sqliteStatementAcquire);
    }
  }
}
