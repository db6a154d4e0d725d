/*
 * Holds a reusable delete of the user_release_rating rows whose rating_id equals the one bound
 * argument.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteUserReleaseRatingStatement extends SharedSQLiteStatement {
  public DeleteUserReleaseRatingStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    return "\n        DELETE \n        FROM user_release_rating \n        WHERE user_release_rating.rating_id = ? \n    ";
  }
}
