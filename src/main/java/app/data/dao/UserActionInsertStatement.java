/*
 * Supplies the insert SQL and binding for user_action rows. The enum action type is turned into
 * text through the owning UserActionDaoImpl, and the timestamp through Converters.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coroutines.internal.Converters;
import app.download6.UserActionType;
import app.entity.UserActionEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class UserActionInsertStatement extends EntityInsertionAdapter {

  // Fields
  public final UserActionDaoImpl owner;

  public UserActionInsertStatement(final UserActionDaoImpl owner, final BeatDatabase_Impl database) {
    super(database);
    this.owner = owner;
  }

  @Override
  public final String createQuery() {
    // OR REPLACE makes a row that conflicts with an existing unique key replace that row instead
    // of failing.
    return "INSERT OR REPLACE INTO `user_action` (`user_id`,`entity_id`,`action_type`,`timestamp`) VALUES (?,?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    final UserActionEntity entityLocal = (UserActionEntity) entity;
    statement.bindString(1, entityLocal.userId);
    statement.bindString(2, entityLocal.entityId);
    final UserActionType _enumActionType = entityLocal.actionType;
    final UserActionDaoImpl owner = this.owner;
    final String _tmpActionType = UserActionDaoImpl.actionTypeToString(owner, _enumActionType);
    statement.bindString(3, _tmpActionType);
    final String _tmpTimestamp = Converters.fromTimestamp(entityLocal.timestamp);
    // A null converted timestamp is bound as SQL NULL; the other three columns are bound as
    // strings without a null check.
    if (_tmpTimestamp == null) {
      statement.bindNull(4);
    } else {
      statement.bindString(4, _tmpTimestamp);
    }
  }
}
