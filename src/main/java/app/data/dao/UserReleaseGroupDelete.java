package app.data.dao;

import androidx.room.SharedSQLiteStatement;

public final class UserReleaseGroupDelete extends SharedSQLiteStatement {
    public UserReleaseGroupDelete(I1.q_2 database){ super(database);
    }

    @Override
    public final String createQuery() {
        // Parameter 1 binds release_group_id and parameter 2 binds user_id, in the WHERE order.
        return "DELETE FROM user_release_group WHERE release_group_id = ? AND user_id = ?";
    }
}
