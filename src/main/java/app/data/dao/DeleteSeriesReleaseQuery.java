package app.data.dao;

/**
 * Clears all releases of one series, given as the single placeholder.
 */
public final class DeleteSeriesReleaseQuery extends I1.w_2 {
  public DeleteSeriesReleaseQuery(I1.q_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    return "DELETE FROM series_release WHERE series_release.series_id = ?";
  }
}
