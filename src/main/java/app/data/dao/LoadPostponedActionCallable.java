/*
 * Maps the first row of a postponed_action query to a PostponedActionEntity, or returns null when
 * there are no rows. The query arrives already bound and is owned by this callable. call() may run
 * many times, as when a Flow queries again, and the query is released only from finalize().
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.util.concurrent.Callable;

import app.catalog.Action;
import app.entity.PostponedActionEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class LoadPostponedActionCallable implements Callable {
  public final PostponedActionDaoImpl dao;
  public final RoomSQLiteQuery query;

  public LoadPostponedActionCallable(
      final PostponedActionDaoImpl dao,
      final RoomSQLiteQuery query) {
    this.dao = dao;
    this.query = query;
  }

  @Override
  public final Object call() throws Exception {
    final BeatDatabase_Impl _db = this.dao.__db;
    PostponedActionEntity _result = null;
    final Cursor _cursor = DBUtil.query(_db, this.query, false, null);
    try {
      // Columns are resolved by name; a missing column throws IllegalArgumentException, and the
      // finally still closes the cursor.
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor,
              "user_id");
      final int _cursorIndexOfPostponedAction = CursorUtil.getColumnIndexOrThrow(_cursor,
              "postponed_action");
      final int _cursorIndexOfActionInfo = CursorUtil.getColumnIndexOrThrow(_cursor,
              "action_info");
      if (_cursor.moveToFirst()) {
        final String _tmpUserId;
        // user_id is read without a null check, unlike the other two columns.
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        Action _tmpPostponedAction = null;
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfPostponedAction)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfPostponedAction);
        }
        // the stored value is the enum constant's name
        if (_tmp != null) {
          for (Action _candidate : Action.values()) {
            if (_candidate.name().equals(_tmp)) {
              _tmpPostponedAction = _candidate;
              break;
            }
          }
        }
        // Both a NULL column and a name that matches no Action constant end here, so a returned
        // entity never holds a null action.
        if (_tmpPostponedAction == null) {
          throw new IllegalStateException("Expected NON-NULL 'no.rensavo.core.common.model.Action', but it was NULL.");
        }
        final String _tmpActionInfo;
        if (_cursor.isNull(_cursorIndexOfActionInfo)) {
          _tmpActionInfo = null;
        } else {
          _tmpActionInfo = _cursor.getString(_cursorIndexOfActionInfo);
        }
        _result = new PostponedActionEntity(_tmpUserId, _tmpPostponedAction, _tmpActionInfo);
      }
      return _result;
    } finally {
      _cursor.close();
    }
  }

  @Override
  public final void finalize() {
    // release() gives the query back to Room's shared pool, so call() must not run after this.
    this.query.release();
  }
}
