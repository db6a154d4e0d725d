/*
 * Inserts one profile through the owner's profileInsert adapter inside a transaction and returns
 * Unit. Success is marked only after the insert returns, so if it throws, endTransaction rolls the
 * write back.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import app.entity.UserProfileEntity;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class UserProfileInsertCallable implements Callable {
   public final UserProfileEntity entity;
   public final UserProfileDao_Impl owner;

   public UserProfileInsertCallable(UserProfileDao_Impl owner, UserProfileEntity entity) {
      this.owner = owner;
      this.entity = entity;
   }

   @Override
   public final Object call() throws Exception {
      RoomDatabase database = this.owner.database;
      database.beginTransaction();

      try {
         this.owner.profileInsert.insert(this.entity);
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
      }

      return Unit.INSTANCE;
   }
}
