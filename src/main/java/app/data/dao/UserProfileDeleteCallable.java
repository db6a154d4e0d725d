/*
 * Binds three arguments to the UserProfileDao_Impl's shared profileUpdate statement, executes it
 * once in a transaction and returns Unit. The statement is bound before beginTransaction. Once
 * execution enters the outer try, its finally returns the statement whether the update commits or
 * throws.
 */
package app.data.dao;

import java.util.concurrent.Callable;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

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
        // Positions 1 to 3 must line up with profileUpdate's placeholders. updateGroup passes the
        // existing group, the id and the updated group, in that order.
        SharedSQLiteStatement statement = dao.profileUpdate;
        RoomDatabase database = dao.database;
        SupportSQLiteStatement stmt = statement.acquire();
        stmt.bindString(1, this.userId);

        String bookmarkId = this.bookmarkId;
        // Only the middle argument may be null; it then becomes SQL NULL.
        if (bookmarkId == null) {
            stmt.bindNull(2);
        } else {
            stmt.bindString(2, bookmarkId);
        }

        stmt.bindString(3, this.entityId);

        kotlin.Unit result;
        try {
            database.beginTransaction();

            try {
                // The changed-row count is not used.
                stmt.executeUpdateDelete();
                // setTransactionSuccessful is reached only when executeUpdateDelete returned; endTransaction runs either way.
                database.setTransactionSuccessful();
                result = kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(stmt);
        }

        return result;
    }
}
