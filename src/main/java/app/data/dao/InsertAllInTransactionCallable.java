/*
 * Inserts a list through the ReleaseDaoImpl's getUserGroupReleases adapter inside one transaction.
 * If insertAll throws, endTransaction rolls back every item; otherwise the call returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class InsertAllInTransactionCallable implements Callable {

  // Fields
  public final ReleaseDaoImpl owner;
  public final List items;

  public InsertAllInTransactionCallable(final ReleaseDaoImpl owner, final List items) {
    this.owner = owner;
    this.items = items;
  }

  @Override
  public final Object call() throws Exception {
    final ReleaseDaoImpl owner = this.owner;
    final RoomDatabase database = owner.database;
    database.beginTransaction();
    try {
      owner.getUserGroupReleases.insertAll(this.items);
      database.setTransactionSuccessful();
      final Unit _result = Unit.INSTANCE;
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
