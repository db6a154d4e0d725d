package app.data.dao;

/**
 * Has no WHERE clause, so running it removes every stream_context row.
 */
public final class DeleteStreamContextQuery2 extends I1.w_2 {
  public DeleteStreamContextQuery2(I1.q_2 database) {
    super(database);
  }

  @Override
  public final String b() {
    return "DELETE FROM stream_context";
  }
}
