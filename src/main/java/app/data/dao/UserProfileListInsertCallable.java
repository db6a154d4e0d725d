/*
 * Inserts a whole list of profiles through the owner's profileInsert adapter in one transaction
 * and returns Unit. Success is marked only after the full list is written, so a failure on any
 * entity rolls back all of them.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import kotlin.Unit;

import java.util.List;
import java.util.concurrent.Callable;

public final class UserProfileListInsertCallable implements Callable {
   public final List entities;
   public final UserProfileDao_Impl owner;

   public UserProfileListInsertCallable(UserProfileDao_Impl owner, List entities) {
      this.owner = owner;
      this.entities = entities;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.owner.database;
      database.beginTransaction();

      try {
         this.owner.profileInsert.insert(this.entities);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

      return Unit.INSTANCE;
   }
}
