/*
 * Shared statement that deletes all series_release rows whose series_id equals the argument bound
 * at index 1.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteSeriesReleaseQuery extends SharedSQLiteStatement {
  public DeleteSeriesReleaseQuery(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM series_release WHERE series_release.series_id = ?";
  }
}
