/*
 * Holds the reusable DELETE that removes one user's download record for a release; parameter 1 is
 * the release id, parameter 2 the user id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DownloadDeleteQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "\n        DELETE FROM download \n        WHERE release_id = ? AND user_id = ?\n        ";
    }

    public DownloadDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
