/*
 * Writes a set of reader settings through the owner's shared upsertProgressAdapter statement and
 * returns the number of rows the update changed, boxed as an Integer. The statement is acquired,
 * bound with seven values, executed inside a transaction and then released. The SQL text and the
 * meaning of each position belong to that adapter.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import app.coroutines.internal.Converters;

import java.time.OffsetDateTime;
import java.util.concurrent.Callable;

public final class ReaderSettingsUpdateCallable implements Callable {
   public final OffsetDateTime updatedAt;
   public final String fontSize;
   public final String colorScheme;
   public final String userId;
   public final String fontFamily;
   public final MediaProgressDaoImpl owner;
   public final Float fontScale;
   public final Integer position;

   public ReaderSettingsUpdateCallable(
      MediaProgressDaoImpl owner,
      Integer position,
      String userId,
      Float fontScale,
      OffsetDateTime updatedAt,
      String fontFamily,
      String colorScheme,
      String fontSize
   ) {
      this.owner = owner;
      this.position = position;
      this.userId = userId;
      this.fontScale = fontScale;
      this.updatedAt = updatedAt;
      this.fontFamily = fontFamily;
      this.colorScheme = colorScheme;
      this.fontSize = fontSize;
   }

   @Override
   public final Object call() throws Exception {
      SharedSQLiteStatement adapter = this.owner.upsertProgressAdapter;
      RoomDatabase database = this.owner.database;
      androidx.sqlite.db.SupportSQLiteStatement statement = adapter.acquire();
      // The first four values are nullable and bind NULL when absent; for example, a null
      // fontScale leaves position 3 as NULL.
      Integer position = this.position;
      if (position == null) {
         statement.bindNull(1);
      } else {
         statement.bindLong(1, position.intValue());
      }

      String value = this.userId;
      if (value == null) {
         statement.bindNull(2);
      } else {
         statement.bindString(2, value);
      }

      Float scale = this.fontScale;
      if (scale == null) {
         statement.bindNull(3);
      } else {
         statement.bindDouble(3, scale.floatValue());
      }

      value = Converters.fromOffsetDateTime(this.updatedAt);
      if (value == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value);
      }

      // Positions 5 to 7 are bound without a null check, so fontFamily, colorScheme and fontSize
      // must be set.
      statement.bindString(5, this.fontFamily);
      statement.bindString(6, this.colorScheme);
      statement.bindString(7, this.fontSize);

      Integer updated;
      try {
         database.beginTransaction();

         try {
            updated = statement.executeUpdateDelete();
            // Success is marked only after the update returns, so a thrown error rolls the
            // transaction back in endTransaction.
            database.setTransactionSuccessful();
         } finally {
            database.endTransaction();
         }
      } finally {
         // The outer finally returns the statement to the adapter even if beginning the
         // transaction or running the update fails.
         adapter.release(statement);
      }

      return updated;
   }
}
