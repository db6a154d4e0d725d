/*
 * Shared statement that empties the mime_type table; it binds no arguments.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class MimeTypeDeleteAll extends SharedSQLiteStatement {
    public MimeTypeDeleteAll(RoomDatabase database){ super(database);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM mime_type";
    }
}
