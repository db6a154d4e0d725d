/*
 * Holds two reusable statements chosen by kind. Kind 0 deletes every release_actor row of the
 * release bound at position 1. Any other kind sets is_purchased, binding is_purchased, release_id
 * and then user_id.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class ReleaseActorOrPurchaseStatement extends SharedSQLiteStatement {
   // Selects which of the two queries this statement runs.
   public final int kind;

   @Override
   public final String createQuery() {
      switch (this.kind) {
         case 0:
            return "DELETE FROM release_actor WHERE release_id = ?";
         default:
            return "\n        UPDATE purchased_release \n        SET is_purchased = ?\n        WHERE release_id = ? AND user_id = ?\n        ";
      }
   }

   public ReleaseActorOrPurchaseStatement(RoomDatabase database, int kind) {
      super(database);
      this.kind = kind;
   }
}
