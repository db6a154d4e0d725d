/*
 * SQL that sets pending_dispatch to 0 for the progress row matching one entity identifier, entity
 * type and user id; Room reuses the compiled statement between calls.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ClearPendingDispatchQuery extends SharedSQLiteStatement
{
    @Override
    public final String createQuery() {
        return "\n"
             + "        UPDATE progress \n"
             + "        SET pending_dispatch = 0\n"
             + "        WHERE entity_identifier = ?\n"
             + "            AND entity_type = ?\n"
             + "            AND user_id = ?\n"
             + "        ";
    }

    public ClearPendingDispatchQuery(RoomDatabase __db) {
        super(__db);
    }
}
