/*
 * Postponed-action data access built around one BeatDatabase_Impl, which is shared by its
 * insertion adapter and its shared delete statement. Deletes and inserts go through
 * CoroutinesRoom.execute, each through a callable that also opens its own transaction.
 * observePostponedActions instead returns a Flow that runs LoadPostponedActionCallable again
 * whenever postponed_action changes.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.concurrent.Callable;

import app.catalog.Action;
import app.coroutines.internal.Converters;
import app.entity.PostponedActionEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class PostponedActionDaoImpl implements PostponedActionDao {
  public final BeatDatabase_Impl __db;

  public final PostponedActionInsertAdapter __insertionAdapterOfPostponedActionEntity;

  public final DeletePostponedActionQuery postponedActionAdapter;
  public final Converters __converters = new Converters();

  public PostponedActionDaoImpl(BeatDatabase_Impl beatDatabase_Impl) {
    this.__db = beatDatabase_Impl;
    this.__insertionAdapterOfPostponedActionEntity =
        new PostponedActionInsertAdapter(this, beatDatabase_Impl);
    this.postponedActionAdapter = new DeletePostponedActionQuery(beatDatabase_Impl);
  }

  @Override
  public final Object deletePostponedAction(
      String userId, Action postponedAction, Continuation continuation) {
    // Passing true makes Room run the callable on its transaction dispatcher.
    return CoroutinesRoom.execute(
        this.__db,
        true,
        new DeletePostponedActionCallable(this, postponedAction, userId),
        continuation);
  }

  @Override
  public final Object insertPostponedAction(
      final PostponedActionEntity postponedActionEntity,
      kotlin.coroutines.Continuation continuation) {
    return CoroutinesRoom.execute(
        this.__db,
        true,
        new Callable() {
          @Override
          public final Object call() throws Exception {
            // setTransactionSuccessful() is reached only when insert() returns normally, and endTransaction() runs in finally either way.
            PostponedActionDaoImpl.this.__db.beginTransaction();
            try {
              PostponedActionDaoImpl.this.__insertionAdapterOfPostponedActionEntity.insert(postponedActionEntity);
              PostponedActionDaoImpl.this.__db.setTransactionSuccessful();
              return kotlin.Unit.INSTANCE;
            } finally {
              PostponedActionDaoImpl.this.__db.endTransaction();
            }
          }
        }, continuation);
  }

  @Override
  public final kotlinx.coroutines.flow.Flow observePostponedActions(String userId, final Action inName) {
    // The query has two arguments: the action's enum name at index 1 and the user id at index 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n"
            + "        SELECT *\n"
            + "        FROM postponed_action \n"
            + "        WHERE postponed_action.postponed_action = ? AND postponed_action.user_id = ?\n"
            + "        ", 2);
    String _tmp;
    // A null action binds SQL NULL, and postponed_action = NULL is never true, so the flow then
    // emits only null.
    if (inName == null) {
      _statement.bindNull(1);
    } else {
      _tmp = inName.name();
      if (_tmp == null) {
        _statement.bindNull(1);
      } else {
        _statement.bindString(1, _tmp);
      }
    }
    _statement.bindString(2, userId);
    // The table array decides invalidation: any write to postponed_action makes the flow call the
    // callable again with the same bound query, which that callable releases only in its
    // finalize().
    return CoroutinesRoom.createFlow(this.__db, false, new String[] {"postponed_action"}, new LoadPostponedActionCallable(this, _statement));
  }
}
