/*
 * Reusable DELETE that removes every track row of the release whose id is bound at index 1.
 */
package app.data.dao;

import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class TrackDeleteStatement extends SharedSQLiteStatement {
    public TrackDeleteStatement(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        return "DELETE FROM track WHERE release_id = ?";
    }
}
