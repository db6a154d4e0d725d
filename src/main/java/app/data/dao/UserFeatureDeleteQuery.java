/*
 * Holds the reusable statement that deletes a user's user_feature rows; using IS rather than =
 * lets a bound NULL match rows whose user_id is NULL.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class UserFeatureDeleteQuery extends SharedSQLiteStatement {

    @Override
    public final String createQuery() {
        return "\n        DELETE \n        FROM user_feature \n        WHERE user_feature.user_id IS ?\n        ";
    }

    public UserFeatureDeleteQuery(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
