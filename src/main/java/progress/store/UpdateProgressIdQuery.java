/*
 * SQL that sets progress_id and resets pending_dispatch to 0 on the progress row for one entity
 * identifier, entity type and user id, in a single statement.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UpdateProgressIdQuery extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        return "\n"
                + "        UPDATE progress \n"
                + "        SET progress_id = ?,\n"
                + "            pending_dispatch = 0\n"
                + "        WHERE entity_identifier = ?\n"
                + "            AND entity_type = ?\n"
                + "            AND user_id = ?\n"
                + "        ";
    }

    public UpdateProgressIdQuery(RoomDatabase __db) {
        super(__db);
    }
}
