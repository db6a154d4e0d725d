package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/** Deletes of the rating tables; kind 0: a user's rating links, kind 1: a user's ratings, kind 2: one rating. */
public final class RatingDeleteStatement extends SharedSQLiteStatement {
    private final int kind;

    public RatingDeleteStatement(RoomDatabase database, int kind) {
        super(database);
        this.kind = kind;
    }

    @Override
    public String createQuery() {
        switch (kind) {
            case 0:
                return "DELETE FROM user_release_rating WHERE user_id = ?";
            case 1:
                return "DELETE FROM rating WHERE rating_id IN (SELECT rating_id FROM user_release_rating WHERE user_id = ?)";
            default:
                return "DELETE FROM rating WHERE rating_id = ?";
        }
    }
}
