package app.data.dao;

/**
 * user_id binds as parameter 1, bookmark_id as 2.
 */
public final class UserBookmarkDelete extends I1.w_2 {
    @Override
    public final String b() {
        return "\n        DELETE FROM user_bookmark\n        WHERE user_bookmark.user_id = ? AND user_bookmark.bookmark_id = ?\n        ";
    }

    public UserBookmarkDelete(I1.q_2 database) {
        super(database);
    }
}
