package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

/**
 * Deletes one bookmark by id. An unknown id deletes nothing.
 */
public final class BookmarkDeleteStatement extends I1.w_2 {
   @Override
   public final String b() {
      return "DELETE FROM bookmark WHERE bookmark_id = ?";
   }

   public BookmarkDeleteStatement(RoomDatabase database) {
      super(database);
   }
}
