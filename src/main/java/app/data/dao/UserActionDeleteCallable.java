/*
 * Deletes one RecentRelease through the ReleaseDaoImpl's getReviewedReleases adapter inside a
 * transaction, returning Unit. If the delete throws, endTransaction rolls the transaction back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.entity.RecentRelease;
import kotlin.Unit;

public final class UserActionDeleteCallable implements Callable {

  // Fields
  public final ReleaseDaoImpl owner;
  public final RecentRelease action;

  public UserActionDeleteCallable(final ReleaseDaoImpl owner, final RecentRelease action) {
    this.owner = owner;
    this.action = action;
  }

  @Override
  public final Object call() throws Exception {
    final ReleaseDaoImpl owner = this.owner;
    final RoomDatabase database = owner.database;
    database.beginTransaction();
    try {
      owner.getReviewedReleases.delete(this.action);
      database.setTransactionSuccessful();
      final Unit _result = Unit.INSTANCE;
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
