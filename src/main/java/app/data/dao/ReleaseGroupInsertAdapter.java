/*
 * Inserts or replaces a ReleaseGroupEntity in release_group, binding its four fields in column
 * order; only description may be NULL.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.ReleaseGroupEntity;

public final class ReleaseGroupInsertAdapter extends EntityInsertionAdapter {
   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `release_group` (`reference_id`,`release_group_id`,`name`,`description`) VALUES (nullif(?, 0),?,?,?)";
   }

   public ReleaseGroupInsertAdapter(RoomDatabase database) {
      super(database);
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      ReleaseGroupEntity group = (ReleaseGroupEntity)entity;
      // nullif turns a referenceId of 0 into NULL, while any other value, such as 7, is stored as
      // given; a row that conflicts on a key is replaced.
      statement.bindLong(1, group.referenceId);
      statement.bindString(2, group.releaseGroupId);
      statement.bindString(3, group.name);
      String description = group.description;
      if (description == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, description);
      }
   }
}
