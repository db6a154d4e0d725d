package app.data.dao;

/**
 * Clears the top releases of one actor, given as the single placeholder.
 */
public final class DeleteActorTopReleaseQuery extends I1.w_2 {
  public DeleteActorTopReleaseQuery(I1.q_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    return "DELETE FROM actor_top_release WHERE actor_id = ?";
  }
}
