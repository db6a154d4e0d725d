/*
 * Deletes the release_group_release rows for one group whose release_id is in a given list, within
 * one transaction, and returns Unit. The SQL is built on each call because the IN list needs one
 * placeholder per id. For that reason the statement is compiled fresh and closed afterwards
 * instead of being shared.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import kotlin.Unit;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

public final class ReleaseGroupReleaseDeleteCallable implements Callable {
   public final List releaseIds;
   public final String releaseGroupId;
   public final ReleaseGroupDaoImpl owner;

   public ReleaseGroupReleaseDeleteCallable(ReleaseGroupDaoImpl owner, List releaseIds, String releaseGroupId) {
      this.owner = owner;
      this.releaseIds = releaseIds;
      this.releaseGroupId = releaseGroupId;
   }

   @Override
   public final Object call() throws Exception {
      StringBuilder builder = new StringBuilder("\n        DELETE FROM release_group_release \n        WHERE release_group_release.release_group_id = ? \n            AND release_group_release.release_id IN (");
      List ids = this.releaseIds;
      // One "?" placeholder per release id.
      StringUtil.appendPlaceholders(builder, ids.size());
      builder.append(")").append("\n").append("        ");
      String sql = builder.toString();
      ReleaseGroupDaoImpl dao = this.owner;
      SupportSQLiteStatement statement = dao.database.compileStatement(sql);
      // The group id takes position 1 and the ids follow from position 2 in list order; for
      // example, ids [a, b] give IN (?,?) with a at 2 and b at 3.
      statement.bindString(1, this.releaseGroupId);
      int index = 2;
      Iterator iterator = ids.iterator();

      while (iterator.hasNext()) {
         statement.bindString(index, (String)iterator.next());
         ++index;
      }

      RoomDatabase database = dao.database;
      database.beginTransaction();

      try {
         statement.executeUpdateDelete();
         database.setTransactionSuccessful();
      } finally {
         database.endTransaction();
         // The compiled statement is closed after the transaction ends, whether or not the delete
         // succeeded.
         statement.close();
      }

      return Unit.INSTANCE;
   }
}
