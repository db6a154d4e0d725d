/*
 * Runs the postponed action dao's shared delete statement for one action and one user inside a
 * transaction. The action is bound as its enum name at index 1, or as NULL when the action is
 * null, and the user id goes to index 2.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.catalog.Action;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeletePostponedActionCallable implements Callable {
  public final PostponedActionDaoImpl dao;
  public final Action action;
  public final String userId;

  /**
   * The argument order is dao, action, user id; PostponedActionDaoImpl.deletePostponedAction
   * passes its values in this order even though its own signature takes the user id first.
   */
  public DeletePostponedActionCallable(PostponedActionDaoImpl dao, Action action, String userId) {
    this.dao = dao;
    this.action = action;
    this.userId = userId;
  }

  @Override
  public final Object call() throws Exception {
    PostponedActionDaoImpl postponedActionDaoImpl = this.dao;
    final SharedSQLiteStatement _stmt = postponedActionDaoImpl.postponedActionAdapter;
    final RoomDatabase _db = postponedActionDaoImpl.__db;
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    final Action _action = this.action;
    final String _tmp;
    if (_action != null) {
      _tmp = _action.name();
    } else {
      _tmp = null;
    }
    if (_tmp == null) {
      _stmt2.bindNull(1);
    } else {
      _stmt2.bindString(1, _tmp);
    }
    _stmt2.bindString(2, userId);
    try {
      _db.beginTransaction();
      try {
        _stmt2.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _stmt.release(_stmt2);
    }
  }
}
