/*
 * Gives Room the SQL for a shared, reusable statement that renames a release group.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * UPDATE release_group SET name = ? WHERE release_group_id = ?
 */
public final class UpdateReleaseGroupNameStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // Bind the new name to placeholder 1 and the release_group_id to placeholder 2.
        return "\n        UPDATE release_group \n        SET name = ?\n        WHERE release_group_id = ?\n        ";
    }

    public UpdateReleaseGroupNameStatement(RoomDatabase rd) {
        super(rd);
    }
}
