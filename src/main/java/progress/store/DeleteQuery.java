/*
 * One statement class serving two deletes, chosen by kind: removing a progress row, or removing a
 * user's bookmarks on a release.
 */
package progress.store;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteQuery extends SharedSQLiteStatement {

    /**
     * Selects the SQL; 0 picks the progress delete and any other value the bookmark delete.
     */
    public final int kind;

    public DeleteQuery(RoomDatabase __db, int kind) {
        super(__db);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        if(this.kind==0) {
            return "\n"
                    + "        DELETE FROM progress \n"
                    + "        WHERE entity_identifier = ?\n"
                    + "            AND entity_type = ?\n"
                    + "            AND user_id = ?\n"
                    + "        ";
        }else{
            // Placeholders run user id first, then entity id; only bookmarks linked to that user
            // in user_bookmark and typed 'release' are removed.
            return "\n"
                    + "        DELETE FROM bookmark\n"
                    + "        WHERE bookmark.bookmark_id IN (\n"
                    + "            SELECT b.bookmark_id \n"
                    + "            FROM bookmark b\n"
                    + "            INNER JOIN user_bookmark ub ON b.bookmark_id = ub.bookmark_id AND ub.user_id = ?\n"
                    + "            WHERE b.entity_id = ? AND b.entity_type = 'release'\n"
                    + "        )\n"
                    + "        ";
        }
    }
}
