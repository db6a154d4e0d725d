/*
 * Holds a reusable delete of the user_action rows that match a user id, entity id and action type,
 * bound to placeholders 1, 2 and 3.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserActionStatement extends SharedSQLiteStatement {
  public DeleteUserActionStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "\n        DELETE FROM user_action \n        WHERE user_action.user_id = ? \n            AND user_action.entity_id = ? \n            AND user_action.action_type = ? \n        ";
  }
}
