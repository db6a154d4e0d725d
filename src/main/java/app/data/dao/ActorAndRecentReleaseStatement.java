/*
 * Holds two reusable SQL statements chosen by kind. Kind 0 renames an actor, binding name,
 * sort_name and then actor_id. Any other kind deletes recent_release rows, binding release_id and
 * then user_id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActorAndRecentReleaseStatement extends SharedSQLiteStatement {
   // Selects which of the two queries this statement runs.
   public final int kind;

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "UPDATE actor SET name = ?, sort_name = ? WHERE actor_id = ?";
         default:
            return "\n        DELETE \n        FROM recent_release \n        WHERE recent_release.release_id = ? AND recent_release.user_id = ?\n        ";
      }
   }

   public ActorAndRecentReleaseStatement(RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }
}
