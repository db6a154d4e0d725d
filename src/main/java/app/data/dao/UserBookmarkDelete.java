/*
 * Shared statement that deletes the user_bookmark rows matching a user id bound at 1 and a
 * bookmark id bound at 2.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class UserBookmarkDelete extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n        DELETE FROM user_bookmark\n        WHERE user_bookmark.user_id = ? AND user_bookmark.bookmark_id = ?\n        ";
    }

    public UserBookmarkDelete(RoomDatabase database) {
        super(database);
    }
}
