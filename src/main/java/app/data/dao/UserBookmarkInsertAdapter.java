/*
 * Adds a user_bookmark row that links bookmark_id to user_id, or replaces a conflicting row; the
 * entity's own reference id is never bound.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.UserBookmarkEntity;

public final class UserBookmarkInsertAdapter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `user_bookmark` (`reference_id`,`bookmark_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
   }

   public UserBookmarkInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      UserBookmarkEntity bookmark = (UserBookmarkEntity)entity;
      // 0 becomes NULL through nullif, so the reference id is generated.
      statement.bindLong(1, 0L);
      // Only bookmarkId and userId come from the entity, and both are bound without a null check,
      // so both must be set.
      statement.bindString(2, bookmark.bookmarkId);
      statement.bindString(3, bookmark.userId);
   }
}
