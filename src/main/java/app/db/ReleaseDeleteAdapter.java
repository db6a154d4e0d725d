package app.db;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * ReleaseDaoImpl's shared delete of one release row; its one argument is the release id.
 * kind selects the statement (1, the release delete, is the one ReleaseDaoImpl uses).
 */
public final class ReleaseDeleteAdapter extends SharedSQLiteStatement {
    public final int kind;

    public ReleaseDeleteAdapter(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM `release` WHERE `release`.release_id = ?";
    }
}
