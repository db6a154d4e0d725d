/*
 * Either inserts a list through the image dao's insertionAdapter, or runs the release group dao's
 * shared pendingRemovalDeletion statement with one string argument. Each branch uses its own
 * transaction and returns Unit. Owner and argument are cast per branch, so a kind that does not
 * match them fails with ClassCastException inside call().
 */
package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ReplaceListOrDeleteCallable implements Callable {

  // 0 inserts through the image dao, any other value deletes through the release group dao
  public final int kind;
  public final Object owner;
  public final Object argument;

  public ReplaceListOrDeleteCallable(int kind, Object owner, Object argument) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final Object call() {
    int i = this.kind;
    Object item = this.argument;
    Object target = this.owner;
    switch (i) {
      case 0:
        ImageDaoImpl imageDaoImpl = (ImageDaoImpl) target;
        RoomDatabase roomDatabase = imageDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
          // The whole list passes to insert() in one call, between a single beginTransaction() and endTransaction().
          imageDaoImpl.insertionAdapter.insert((List) item);
          roomDatabase.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
        }
      default:
        ReleaseGroupDaoImpl releaseGroupDaoImpl = (ReleaseGroupDaoImpl) target;
        androidx.room.SharedSQLiteStatement sharedSQLiteStatement = releaseGroupDaoImpl.pendingRemovalDeletion;
        RoomDatabase roomDatabase2 = releaseGroupDaoImpl.database;
        SupportSQLiteStatement _stmt = sharedSQLiteStatement.acquire();
        // The default branch needs a String or null; null is bound as SQL NULL at index 1 before
        // the transaction starts.
        String boundValue = (String) item;
        if (boundValue == null) {
          _stmt.bindNull(1);
        } else {
          _stmt.bindString(1, boundValue);
        }
        try {
          roomDatabase2.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            roomDatabase2.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            roomDatabase2.endTransaction();
          }
        } finally {
          // The statement is released after the inner finally has run endTransaction(), whether
          // the delete succeeded or threw.
          sharedSQLiteStatement.release(_stmt);
        }
    }
  }
}
