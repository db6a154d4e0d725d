/*
 * Reusable UPDATE of one rating row, binding value, note and rating_id to parameters 1, 2 and 3 in
 * that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class RatingUpdateStatement extends SharedSQLiteStatement {
    public RatingUpdateStatement(RoomDatabase db) {
        super(db);
    }

    @Override
    public final String createQuery() {
        return "UPDATE rating SET value = ?, note = ? WHERE rating_id = ?";
    }
}
