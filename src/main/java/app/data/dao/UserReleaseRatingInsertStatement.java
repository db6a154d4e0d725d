/*
 * Supplies the SQL and binding that Room's insertion adapter uses to write UserReleaseRatingEntity
 * rows, linking a rating id to a user id in user_release_rating.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.UserReleaseRatingEntity;

public final class UserReleaseRatingInsertStatement extends EntityInsertionAdapter {
  public UserReleaseRatingInsertStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // Unlike the OR IGNORE inserts, OR REPLACE removes a conflicting row and writes this one in
    // its place.
    return "INSERT OR REPLACE INTO `user_release_rating` (`reference_id`,`rating_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    final UserReleaseRatingEntity entityLocal = (UserReleaseRatingEntity) entity;
    // the reference id is always 0, so nullif lets the database assign it
    statement.bindLong(1, 0L);
    statement.bindString(2, entityLocal.ratingId);
    statement.bindString(3, entityLocal.userId);
  }
}
