/*
 * Reusable Room statement picked by variant. With 0 it writes the four remote position fields on
 * media_progress rows matched by entity id, entity type and user, binding seven values in that
 * order. Any other value deletes every release_group_release row of a release group id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressRemoteStatement extends SharedSQLiteStatement {
  public final int variant;

  public ProgressRemoteStatement(RoomDatabase database, int i) {
    super(database);
    variant = i;
  }
  @Override
  public final String createQuery() {
    int kind = variant;
    if (kind != 0) {
      return "DELETE FROM release_group_release WHERE release_group_id = ?";
    }
    return "\n        UPDATE media_progress\n        SET\n            remote_position = ?, \n            remote_position_selector = ?, \n            remote_position_ratio = ?,\n            remote_position_changed_at = ?\n        WHERE entity_id = ? AND entity_type = ? AND user_id = ?\n        ";
  }
}
