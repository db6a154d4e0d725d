/*
 * Reusable Room statement that overwrites a progress row's timestamp and position fields, matching
 * on entity identifier, entity type and user id.
 */
package app.progresssync.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressUpdateQuery extends SharedSQLiteStatement {

    @Override
    public String createQuery() {
        // Placeholders bind by position: 1 to 5 are the SET values in the order listed, and 6 to 8
        // are the WHERE keys. If no row matches, nothing changes and no row is inserted.
        return "\n" +
                "        UPDATE progress \n" +
                "        SET \n" +
                "            date_changed = ?, \n" +
                "            stop_position = ?,\n" +
                "            position_selector = ?,\n" +
                "            position_ratio = ?,\n" +
                "            position_type = ?\n" +
                "        WHERE entity_identifier = ? \n" +
                "            AND entity_type = ? \n" +
                "            AND user_id = ? \n        ";
    }

    public ProgressUpdateQuery(RoomDatabase database) {
        super(database);
    }
}
