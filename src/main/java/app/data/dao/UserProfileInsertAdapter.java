/*
 * Inserts or replaces a UserProfileEntity in user_profile, binding its ten fields to the
 * positional parameters in column order. nullif in the SQL turns a referenceId of 0 into NULL and
 * keeps any other value. A row that conflicts on a key is replaced instead of failing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.UserProfileEntity;

public final class UserProfileInsertAdapter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `user_profile` (`reference_id`,`user_id`,`first_name`,`last_name`,`username`,`profile_type`,`master_user_id`,`avatar_id`,`email`,`msisdn`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?)";
   }

   public UserProfileInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      UserProfileEntity profile = (UserProfileEntity)entity;
      statement.bindLong(1, profile.referenceId);
      // userId, profileType and masterUserId are bound directly and must be set; the other six
      // text fields bind NULL when absent.
      statement.bindString(2, profile.userId);
      String value = profile.firstName;
      if (value == null) {
         statement.bindNull(3);
      } else {
         statement.bindString(3, value);
      }

      value = profile.lastName;
      if (value == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value);
      }

      value = profile.username;
      if (value == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, value);
      }

      // Positions 6 and 7 have no null branch, unlike the optional fields around them.
      statement.bindString(6, profile.profileType);
      statement.bindString(7, profile.masterUserId);
      value = profile.avatarId;
      if (value == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, value);
      }

      value = profile.email;
      if (value == null) {
         statement.bindNull(9);
      } else {
         statement.bindString(9, value);
      }

      value = profile.msisdn;
      if (value == null) {
         statement.bindNull(10);
      } else {
         statement.bindString(10, value);
      }
   }
}
