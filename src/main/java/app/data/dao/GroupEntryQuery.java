/*
 * Reads the rows of a release-group count query into a list of ReleaseGroupCounts, one per row, in
 * cursor order. Columns are read by position, so the query must select the group id first and the
 * count second. An empty result gives an empty list.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import app.entity.ReleaseGroupCounts;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class GroupEntryQuery implements Callable {
   public final RoomSQLiteQuery statement;
   public final ReleaseGroupDaoImpl owner;

   public GroupEntryQuery(ReleaseGroupDaoImpl owner, RoomSQLiteQuery statement) {
      this.owner = owner;
      this.statement = statement;
   }

   /**
    * Releasing in finalize keeps the query bound for repeated runs until the callable is
    * collected.
    */
   @Override
   public final void finalize() {
      this.statement.release();
   }

   @Override
   public final Object call() throws Exception {
      Cursor cursor = DBUtil.query(this.owner.database, this.statement, false);

      ArrayList counts;
      try {
         counts = new ArrayList(cursor.getCount());

         while (cursor.moveToNext()) {
            String groupId = cursor.getString(0);
            int count = cursor.getInt(1);
            counts.add(new ReleaseGroupCounts(groupId, count));
         }
      } finally {
         cursor.close();
      }

      return counts;
   }
}
