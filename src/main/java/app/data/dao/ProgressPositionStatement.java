/*
 * Reusable Room statement whose SQL depends on variant. With 0 it sets the local position
 * selector, ratio and change time on media_progress rows matched by entity id and user, using five
 * placeholders in that order. Any other value deletes a user's user_release_group rows.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressPositionStatement extends SharedSQLiteStatement {
  public final int variant;

  public ProgressPositionStatement(RoomDatabase database, int i) {
    super(database);
    variant = i;
  }
  @Override
  public final String createQuery() {
    int kind = variant;
    if (kind != 0) {
      return "DELETE FROM user_release_group WHERE user_id = ?";
    }
    return "\n        UPDATE media_progress\n        SET\n            local_position_selector = ?,  \n            local_position_ratio = ?, \n            local_position_changed_at = ?\n        WHERE entity_id = ? AND user_id = ?\n        ";
  }
}
