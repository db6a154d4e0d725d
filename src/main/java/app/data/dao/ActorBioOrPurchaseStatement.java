/*
 * Shares one reusable statement class between two queries chosen by kind. Kind 0 updates an
 * actor's name and biography, binding name, bio_summary, bio_content and then actor_id. Any other
 * kind deletes every purchased_release row of the user bound at position 1.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ActorBioOrPurchaseStatement extends SharedSQLiteStatement {
   // Selects which of the two queries this statement runs.
   public final int kind;

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "\n        UPDATE actor \n        SET name = ?, bio_summary =?, bio_content =?   \n        WHERE actor_id = ?\n        ";
         default:
            return "DELETE FROM purchased_release WHERE purchased_release.user_id = ?";
      }
   }

   public ActorBioOrPurchaseStatement(RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }
}
