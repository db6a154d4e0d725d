/*
 * Shared Room statement that sets is_borrowed on the borrowed_release row for one release and
 * user; parameters are bound in order is_borrowed, release_id, user_id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BorrowedReleaseUpdateStatement extends SharedSQLiteStatement {
    public BorrowedReleaseUpdateStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "\n        UPDATE borrowed_release \n        SET is_borrowed = ?\n        WHERE release_id = ? AND user_id = ?\n        ";
    }

}
