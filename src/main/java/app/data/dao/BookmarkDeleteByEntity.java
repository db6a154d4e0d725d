/*
 * Deletes user_bookmark rows for one release. The subquery collects the bookmark ids that the
 * bound user holds on a bookmark with the given entity id and entity type 'release', and the outer
 * DELETE removes every user_bookmark row with one of those ids.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class BookmarkDeleteByEntity extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // Binds the user id at 1 in the join condition and the entity id at 2.
        return "\n        DELETE FROM user_bookmark\n        WHERE bookmark_id IN (\n            SELECT ub.bookmark_id\n            FROM user_bookmark ub\n            INNER JOIN bookmark b ON ub.bookmark_id = b.bookmark_id AND ub.user_id = ?\n            WHERE b.entity_id = ? AND b.entity_type = 'release'\n        )\n        ";
    }

    public BookmarkDeleteByEntity(RoomDatabase database) {
        super(database);
    }
}
