package app.data.dao;

import androidx.room.SharedSQLiteStatement;

public final class MimeTypeDeleteAll extends SharedSQLiteStatement {
    public MimeTypeDeleteAll(I1.q_2 database){ super(database);
    }

    @Override
    public final String createQuery() {
        // There is no WHERE clause, so every mime_type row is removed, for all entities.
        return "DELETE FROM mime_type";
    }
}
