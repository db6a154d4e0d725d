/*
 * Runs a single-value query and turns its first column into a Boolean. Any non-zero value gives
 * TRUE, zero gives FALSE, and an empty result also gives FALSE.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import no.rensavo.data.common.db.BeatDatabase_Impl;

import java.util.concurrent.Callable;

public final class BooleanExistsCallable implements Callable {
   public final RoomSQLiteQuery query;
   public final ReleaseDaoImpl owner;

   public BooleanExistsCallable(ReleaseDaoImpl owner, RoomSQLiteQuery query) {
      this.owner = owner;
      this.query = query;
   }

   /**
    * The query is released only when this callable is collected, not after call, so repeated calls
    * can run the same bound query again.
    */
   @Override
   public final void finalize() {
      this.query.release();
   }

   @Override
   public final Object call() throws Exception {
      BeatDatabase_Impl database = this.owner.database;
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
      }

      return result;
   }
}
