package app.data.dao;

public final class UserReleaseGroupDelete extends I1.w_2 {
    public UserReleaseGroupDelete(I1.q_2 database){ super(database);
    }

    @Override
    public final String b() {
        // Parameter 1 binds release_group_id and parameter 2 binds user_id, in the WHERE order.
        return "DELETE FROM user_release_group WHERE release_group_id = ? AND user_id = ?";
    }
}
