/*
 * Shared statement that removes image rows for one entity id, bound at index 1, and one entity
 * type string, bound at index 2.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteImageQuery extends SharedSQLiteStatement {
  public DeleteImageQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM image WHERE entity_id = ? AND entity_type = ?";
  }
}
