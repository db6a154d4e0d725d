/*
 * Inserts one UserActionEntity through the UserActionDaoImpl's actionInsertAdapter inside a
 * transaction, returning Unit. The adapter's OR REPLACE SQL means a conflicting row is overwritten
 * instead of causing an error.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import app.entity.UserActionEntity;
import kotlin.Unit;

public final class UserActionWriteCallable implements Callable {

  // Fields
  public final UserActionDaoImpl owner;
  public final UserActionEntity action;

  public UserActionWriteCallable(final UserActionDaoImpl owner, final UserActionEntity action) {
    this.owner = owner;
    this.action = action;
  }

  @Override
  public final Object call() throws Exception {
    final UserActionDaoImpl owner = this.owner;
    final RoomDatabase database = owner.database;
    database.beginTransaction();
    try {
      owner.actionInsertAdapter.insert(this.action);
      database.setTransactionSuccessful();
      final Unit _result = Unit.INSTANCE;
      return _result;
    } finally {
      database.endTransaction();
    }
  }
}
