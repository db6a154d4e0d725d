/*
 * SQL setting stop_position, position_type and date_changed on one progress row and flagging it
 * with pending_dispatch 1. Placeholders run stop position, type, date, then entity identifier,
 * entity type and user id.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateStopPositionQuery extends SharedSQLiteStatement
{
    @Override
    public final String createQuery() {
        return "\n"
             + "        UPDATE progress \n"
             + "        SET stop_position = ?,\n"
             + "            position_type = ?,\n"
             + "            date_changed = ?,\n"
             + "            pending_dispatch = 1\n"
             + "        WHERE entity_identifier = ?\n"
             + "            AND entity_type = ?\n"
             + "            AND user_id = ?\n"
             + "        ";
    }

    public UpdateStopPositionQuery(RoomDatabase __db) {
        super(__db);
    }
}
