/*
 * Conditional progress update that adds date_changed >= ? to the match, so a row whose stored date
 * is older than the ninth bound value is left unchanged.
 */
package app.progresssync.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ProgressUpdateSinceQuery extends SharedSQLiteStatement {
    @Override
    public String createQuery() {
        // Bind order is the five SET values, the three keys, then the cutoff date at position 9.
        return "\n        UPDATE progress \n        SET \n            date_changed = ?, \n            stop_position = ?,\n            position_selector = ?,\n            position_ratio = ?,\n            position_type = ?\n        WHERE entity_identifier = ? \n            AND entity_type = ? \n            AND user_id = ? \n            AND date_changed >= ?\n        ";
    }

    public ProgressUpdateSinceQuery(RoomDatabase database) {
        super(database);
    }
}
