package app.data.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * Clears all releases of one series, given as the single placeholder.
 */
public final class DeleteSeriesReleaseQuery extends SharedSQLiteStatement {
  public DeleteSeriesReleaseQuery(I1.q_2 database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "DELETE FROM series_release WHERE series_release.series_id = ?";
  }
}
