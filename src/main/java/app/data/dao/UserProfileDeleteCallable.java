package app.data.dao;

import java.util.concurrent.Callable;

/**
 * Binds userId, bookmarkId and entityId as parameters 1 to 3 of the dao's profileUpdate statement.
 */
public final class UserProfileDeleteCallable implements Callable {
    public final UserProfileDao_Impl dao;
    public final String userId;
    public final String bookmarkId;
    public final String entityId;

    public UserProfileDeleteCallable(UserProfileDao_Impl dao, String userId, String bookmarkId, String entityId){ this.dao = dao;
        this.userId = userId;
        this.bookmarkId = bookmarkId;
        this.entityId = entityId;
    }

    @Override
    public final Object call() throws Exception {
        UserProfileDao_Impl dao = this.dao;
        I1.w_2 statement = dao.profileUpdate;
        I1.q_2 database = dao.database;
        M1.f_2 stmt = statement.a();
        stmt.m(1, this.userId);

        String bookmarkId = this.bookmarkId;
        // Only bookmarkId may be null; it goes through W(2) instead of m.
        if (bookmarkId == null) {
            stmt.W(2);
        } else {
            stmt.m(2, bookmarkId);
        }

        stmt.m(3, this.entityId);

        kotlin.Unit result;
        try {
            database.c();

            try {
                stmt.p();
                // q is reached only when p returned; k runs either way.
                database.q();
                result = kotlin.Unit.INSTANCE;
            } finally {
                database.k();
            }
        } finally {
            // The same stmt goes back to statement.c even when c, p or q throws.
            statement.c(stmt);
        }

        return result;
    }
}
