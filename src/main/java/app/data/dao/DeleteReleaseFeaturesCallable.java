/*
 * Deletes the release_feature rows for one user whose entity id is in one list and whose name is
 * in another. The SQL is built at call time because each IN clause needs one placeholder per list
 * element. The statement is compiled fresh, bound, run inside a transaction and closed afterwards.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class DeleteReleaseFeaturesCallable implements Callable {

  // Fields
  public final ReleaseFeatureDaoImpl owner;
  public final List entityIds;
  public final List names;
  public final String userId;

  public DeleteReleaseFeaturesCallable(final ReleaseFeatureDaoImpl owner, final List entityIds, final List names, final String userId) {
    this.owner = owner;
    this.entityIds = entityIds;
    this.names = names;
    this.userId = userId;
  }

  @Override
  public final Object call() throws Exception {
    // user_id IS ? matches a NULL user id when null is bound, which user_id = ? would not.
    final StringBuilder _sb = new StringBuilder("\n        DELETE \n        FROM release_feature \n        WHERE release_feature.user_id IS ? \n            AND release_feature.entity_id IN (");
    final List _inputEntityIds = this.entityIds;
    final int _inputSize = _inputEntityIds.size();
    StringUtil.appendPlaceholders(_sb, _inputSize);
    _sb.append(")");
    _sb.append("\n");
    _sb.append("            AND release_feature.name IN (");
    final List _inputNames = this.names;
    final int _inputSize1 = _inputNames.size();
    StringUtil.appendPlaceholders(_sb, _inputSize1);
    _sb.append(")");
    _sb.append("\n");
    _sb.append("        ");
    final String _sql = _sb.toString();

    final ReleaseFeatureDaoImpl owner = this.owner;
    final SupportSQLiteStatement _stmt = owner.database.compileStatement(_sql);
    final String _userId = this.userId;
    // Placeholder 1 is the user id; entity ids take 2 through 1 + their count, and names follow.
    if (_userId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, _userId);
    }
    int _argIndex = 2;
    for (final String _item : (List<String>) _inputEntityIds) {
      _stmt.bindString(_argIndex, _item);
      _argIndex++;
    }
    // Names start right after the entity ids: with 3 entity ids they take 2, 3 and 4, so names
    // begin at 2 + 3 = 5.
    int _argIndex1 = 2 + _inputSize;
    for (final String _item1 : (List<String>) _inputNames) {
      _stmt.bindString(_argIndex1, _item1);
      _argIndex1++;
    }
    final RoomDatabase database = owner.database;
    database.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      database.setTransactionSuccessful();
      final Unit _result = Unit.INSTANCE;
      return _result;
    } finally {
      database.endTransaction();
      // This statement was compiled just for this call, not acquired from a shared one, so it is
      // closed here after the transaction ends.
      _stmt.close();
    }
  }
}
