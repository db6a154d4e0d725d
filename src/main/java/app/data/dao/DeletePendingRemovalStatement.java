/*
 * Supplies Room with a reusable DELETE for pending_removal_user_group_release rows. Callers bind
 * user id, user release group id and release id to placeholders 1, 2 and 3.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeletePendingRemovalStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n        DELETE FROM pending_removal_user_group_release\n        WHERE user_id = ? \n            AND user_release_group_id = ?\n            AND release_id = ?\n        ";
    }

    public DeletePendingRemovalStatement(RoomDatabase rd) {
        super(rd);
    }
}
