/*
 * A shared Room statement that deletes every row of pending_removal_user_group_release; it binds
 * no arguments, so callers only acquire, execute and release it.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ClearPendingRemovalStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "DELETE FROM pending_removal_user_group_release";
    }

    public ClearPendingRemovalStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
