/*
 * Reusable Room statement whose SQL is chosen by variant. With 0 it sets local_position and its
 * change time on media_progress rows matched by entity id, entity type and user. Any other value
 * deletes a release_group by id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressLocalPositionStatement extends SharedSQLiteStatement {
  public final int variant;

  public ProgressLocalPositionStatement(RoomDatabase database, int i) {
    super(database);
    variant = i;
  }
  @Override
  public final String createQuery() {
    int kind = variant;
    if (kind != 0) {
      return "DELETE FROM release_group WHERE release_group_id = ?";
    }
    return "\n        UPDATE media_progress\n        SET local_position = ?, local_position_changed_at = ?\n        WHERE entity_id = ? AND entity_type = ? AND user_id = ?\n        ";
  }
}
