/*
 * Reusable statement that removes bookmark rows whose bookmark_id equals the one value bound at
 * position 1; Room compiles it once and shares it across calls.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class BookmarkDeleteStatement extends SharedSQLiteStatement {
   @Override
   public final String createQuery() {
      return "DELETE FROM bookmark WHERE bookmark_id = ?";
   }

   public BookmarkDeleteStatement(RoomDatabase database) {
      super(database);
   }
}
