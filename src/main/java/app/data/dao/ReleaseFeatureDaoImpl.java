/*
 * Implements ContentRepository over the release_feature table of one Room database. Each read
 * builds a RoomSQLiteQuery, binds arguments in placeholder order and hands the query to a
 * ReleaseFeatureListQuery or ReleaseFeatureQuery callable. The observe overloads wrap that
 * callable in a Flow that Room re-runs whenever release_feature changes, while update runs it once
 * with a cancellation signal. Writes run their callables in a transaction through
 * CoroutinesRoom.execute, and the upsert adapter they share is built here.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.List;

import app.query.QueryBinding;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReleaseFeatureDaoImpl implements ContentRepository {

  // Fields
  public final BeatDatabase_Impl database;
  /**
   * Created once in the constructor against the same database that this DAO queries.
   */
  public final ReleaseFeatureUpsert insertAdapter;

  public ReleaseFeatureDaoImpl(final BeatDatabase_Impl database) {
    this.database = database;
    this.insertAdapter = new ReleaseFeatureUpsert(database);
  }

  @Override
  public final Object sortItems(final List items, final Continuation continuation) {
    final ReleaseFeatureListInsertCallable _fn = new ReleaseFeatureListInsertCallable(this, items);
    return CoroutinesRoom.execute(this.database, true, _fn, continuation);
  }

  @Override
  public final Object saveItemsWith(final String userId, final List entityIds, final List names, final List values, final Continuation continuation) {
    return ContentRepository.DefaultImpls.saveItemsWith(this, userId, entityIds, names, values, continuation);
  }

  @Override
  public final kotlinx.coroutines.flow.Flow observe(final String userId, final String entityId) {
    // Two placeholders: entity id first, then the user id, compared with IS so that a null user id
    // matches rows whose user_id is NULL.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM release_feature\n        WHERE release_feature.entity_id = ? AND user_id IS ?\n        ", 2);
    statement.bindString(1, entityId);
    if (userId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, userId);
    }
    // Room re-runs the flow's query whenever a table in this list is invalidated; no other table
    // triggers a refresh.
    final String[] _tableList = new String[]{"release_feature"};
    final ReleaseFeatureListQuery _fn = new ReleaseFeatureListQuery(this, statement);
    return CoroutinesRoom.createFlow(this.database, false, _tableList, _fn);
  }

  @Override
  public final kotlinx.coroutines.flow.Flow observe(final String userId, final List entityIds) {
    final StringBuilder _sb = new StringBuilder("\n        SELECT release_feature.entity_id as feature_release_id, *\n        FROM release_feature\n        WHERE release_feature.entity_id IN (");
    final int _inputSize = entityIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(") AND user_id IS ").append("?").append("\n");
    _sb.append("        ");
    final String _sql = _sb.toString();

    // The user id placeholder comes after the IN list, so it is the last index: with 3 entity ids,
    // the ids bind to 1 to 3 and the user id to 4.
    final int _argCount = 1 + _inputSize;
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    int _argIndex = 1;
    for (final String _item : (List<String>) entityIds) {
      statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    if (userId == null) {
      statement.bindNull(_argCount);
    } else {
      statement.bindString(_argCount, userId);
    }
    final String[] _tableList = new String[]{"release_feature"};
    final ReleaseFeatureListQuery _fn = new ReleaseFeatureListQuery(this, statement);
    return CoroutinesRoom.createFlow(this.database, false, _tableList, _fn);
  }

  @Override
  public final Object update(final String entityId, final String name, final String userId, final Continuation continuation) {
    // A one-shot read of the rows for one entity, user and name, returned through the continuation
    // instead of as a flow.
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM release_feature\n        WHERE release_feature.entity_id = ? AND user_id IS ? AND name = ?\n        ", 3);
    statement.bindString(1, entityId);
    if (userId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, userId);
    }
    // binds the name to the third argument and creates the signal for the query
    final CancellationSignal cancellationSignal = QueryBinding.bindWithSignal(statement, 3, name);
    final ReleaseFeatureQuery _fn = new ReleaseFeatureQuery(this, statement);
    // The false flag runs the query outside a transaction, and the signal lets the query be
    // cancelled if the coroutine is cancelled.
    return CoroutinesRoom.execute(this.database, false, cancellationSignal, _fn, continuation);
  }

  @Override
  public final kotlinx.coroutines.flow.Flow observe(final String userId, final String entityId, final List names) {
    final StringBuilder _sb = new StringBuilder("\n        SELECT *\n        FROM release_feature\n        WHERE release_feature.entity_id = ? \n            AND user_id IS ? \n            AND name IN (");
    final int _inputSize = names.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")").append("\n");
    _sb.append("        ");
    final String _sql = _sb.toString();

    // Entity id and user id take placeholders 1 and 2, so names start at 3: with 2 names the count
    // is 4 and they bind to 3 and 4.
    final int _argCount = 2 + _inputSize;
    final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(_sql, _argCount);
    statement.bindString(1, entityId);
    if (userId == null) {
      statement.bindNull(2);
    } else {
      statement.bindString(2, userId);
    }
    int _argIndex = 3;
    for (final String _item : (List<String>) names) {
      statement.bindString(_argIndex, _item);
      _argIndex++;
    }
    final String[] _tableList = new String[]{"release_feature"};
    final ReleaseFeatureListQuery _fn = new ReleaseFeatureListQuery(this, statement);
    return CoroutinesRoom.createFlow(this.database, false, _tableList, _fn);
  }

  @Override
  public final Object deleteBy(final List ids, final String userId, final Continuation continuation) {
    // Runs the ReleaseFeatureDeleteCallable for these ids and user id in a transaction.
    return CoroutinesRoom.execute(this.database, true, new ReleaseFeatureDeleteCallable(this, ids, userId), continuation);
  }

  @Override
  public final Object deleteExcept(final List ids, final List localItems, final String userId, final Continuation continuation) {
    // localItems is passed as the names list of DeleteReleaseFeaturesCallable, so only rows whose
    // entity id is in ids and whose name is in localItems are deleted.
    return CoroutinesRoom.execute(this.database, true, new DeleteReleaseFeaturesCallable(this, ids, localItems, userId), continuation);
  }
}
