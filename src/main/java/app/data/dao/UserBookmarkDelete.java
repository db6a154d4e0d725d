package app.data.dao;

import androidx.room.SharedSQLiteStatement;

/**
 * user_id binds as parameter 1, bookmark_id as 2.
 */
public final class UserBookmarkDelete extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n        DELETE FROM user_bookmark\n        WHERE user_bookmark.user_id = ? AND user_bookmark.bookmark_id = ?\n        ";
    }

    public UserBookmarkDelete(I1.q_2 database) {
        super(database);
    }
}
