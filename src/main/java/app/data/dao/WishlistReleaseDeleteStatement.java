/*
 * Reusable Room statement that deletes one release from one user's wishlist. Parameter 1 is the
 * release id and parameter 2 the user id, and = ? matches nothing if either is bound null.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class WishlistReleaseDeleteStatement extends SharedSQLiteStatement {
    @Override // androidx.room.SharedSQLiteStatement
    public final String createQuery() {
        return "\n        DELETE FROM wishlist_release \n        WHERE wishlist_release.release_id = ? AND wishlist_release.user_id = ? \n        ";
    }

    public WishlistReleaseDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
