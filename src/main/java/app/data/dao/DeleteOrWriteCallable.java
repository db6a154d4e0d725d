/*
 * Either deletes through the banner dao's shared bannerAdapter statement with one string, or
 * inserts a list through the release dao's insertReleaseBatch2 adapter, each returning Unit.
 */
package app.data.dao;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteOrWriteCallable implements Callable {

  // 0 deletes through the banner dao, any other value inserts through the release dao
  public final int kind;
  public final Object owner;
  /**
   * Typed Serializable so that both the String for branch 0 and the ArrayList for the default
   * branch fit in one field.
   */
  public final Serializable argument;

  /**
   * The argument comes before the owner here, unlike BannerOrWriteCallable,
   * ReplaceListOrDeleteCallable and WriteCallable, whose constructors take the owner first.
   */
  public DeleteOrWriteCallable(int kind, Serializable argument, Object owner) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final Object call() {
    int i = this.kind;
    Serializable serializable = this.argument;
    Object target = this.owner;
    switch (i) {
      case 0:
        BannerDaoImpl bannerDaoImpl = (BannerDaoImpl) target;
        SharedSQLiteStatement sharedSQLiteStatement = bannerDaoImpl.bannerAdapter;
        RoomDatabase roomDatabase = bannerDaoImpl.database;
        SupportSQLiteStatement _stmt = sharedSQLiteStatement.acquire();
        // Branch 0 needs a String argument; it is bound at index 1 before the transaction starts,
        // and the outer finally returns the statement after endTransaction().
        _stmt.bindString(1, (String) serializable);
        try {
          roomDatabase.beginTransaction();
          try {
            _stmt.executeUpdateDelete();
            roomDatabase.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
          } finally {
            roomDatabase.endTransaction();
          }
        } finally {
          sharedSQLiteStatement.release(_stmt);
        }
      default:
        ReleaseDaoImpl releaseDaoImpl = (ReleaseDaoImpl) target;
        RoomDatabase roomDatabase2 = releaseDaoImpl.database;
        roomDatabase2.beginTransaction();
        try {
          // In the default branch the argument must be an ArrayList. The whole batch passes
          // between one beginTransaction() and endTransaction().
          releaseDaoImpl.insertReleaseBatch2.insert((ArrayList) serializable);
          roomDatabase2.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          roomDatabase2.endTransaction();
        }
    }
  }
}
