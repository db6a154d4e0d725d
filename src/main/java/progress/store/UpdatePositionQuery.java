/*
 * SQL that writes new position fields and the change date into one progress row and sets
 * pending_dispatch to 1. Bind order is selector, ratio, type, date, then entity identifier, entity
 * type and user id.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdatePositionQuery extends SharedSQLiteStatement
{
    @Override
    public final String createQuery() {
        return "\n"
             + "        UPDATE progress \n"
             + "        SET position_selector = ?,\n"
             + "            position_ratio = ?,\n"
             + "            position_type = ?,\n"
             + "            date_changed = ?,\n"
             + "            pending_dispatch = 1\n"
             + "        WHERE entity_identifier = ?\n"
             + "            AND entity_type = ?\n"
             + "            AND user_id = ?\n"
             + "        ";
    }

    public UpdatePositionQuery(RoomDatabase __db) {
        super(__db);
    }
}
