package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Sets one reader_theme column of a user's row: binds the value at 1 and the user id at 2. */
public final class ReaderThemeColumnUpdate extends SharedSQLiteStatement {
    private final String column;

    public ReaderThemeColumnUpdate(RoomDatabase database, String column) {
        super(database);
        this.column = column;
    }

    @Override
    protected String createQuery() {
        return "UPDATE reader_theme SET " + column + " = ? WHERE user_id = ?";
    }
}
