/*
 * Gives Room a reusable statement with no parameters that empties the stream_context table; Room
 * takes its SQL from createQuery.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes every stream context row. */
public final class ClearStreamContextStatement extends SharedSQLiteStatement {
    public ClearStreamContextStatement(RoomDatabase database) {
        super(database);
    }

    @Override
    public String createQuery() {
        return "DELETE FROM stream_context";
    }
}
