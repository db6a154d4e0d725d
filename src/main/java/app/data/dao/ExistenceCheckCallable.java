/*
 * Evaluates a query whose first column is treated as a flag. It returns TRUE when the first row
 * holds a non-zero value, and FALSE for zero or for no rows. Both public constructors only take
 * the database from their owner, so media-progress and download DAOs share this one callable.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import no.rensavo.data.common.db.BeatDatabase_Impl;

import java.util.concurrent.Callable;

public final class ExistenceCheckCallable implements Callable {
   public final RoomSQLiteQuery query;
   public final BeatDatabase_Impl database;

   public ExistenceCheckCallable(MediaProgressDaoImpl owner, RoomSQLiteQuery query) {
      this(owner.database, query);
   }

   public ExistenceCheckCallable(DownloadDaoImpl owner, RoomSQLiteQuery query) {
      this(owner.database, query);
   }

   private ExistenceCheckCallable(BeatDatabase_Impl database, RoomSQLiteQuery query) {
      this.database = database;
      this.query = query;
   }

   @Override
   public final Object call() throws Exception {
      BeatDatabase_Impl database = this.database;
      Cursor cursor = DBUtil.query(database, this.query, false);

      Object result;
      try {
         if (cursor.moveToFirst()) {
            boolean exists;
            if (cursor.getInt(0) != 0) {
               exists = true;
            } else {
               exists = false;
            }

            result = Boolean.valueOf(exists);
         } else {
            result = Boolean.FALSE;
         }
      } finally {
         cursor.close();
         // The query goes back to Room right after the cursor closes, even on error, so each
         // instance serves only one call.
         this.query.release();
      }

      return result;
   }
}
