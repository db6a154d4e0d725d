/*
 * Joins two query callables in one class, chosen by variant. Variant 0 reads every row of a query
 * on the ActorDaoImpl database into ActorCredit objects, each wrapping an ActorEntity. Any other
 * variant reads at most one UserTrackingIdEntity from the UserTrackingDaoImpl database. They
 * differ in who releases the query: variant 0 keeps it for repeated calls and releases it in
 * finalize, while the other releases it at the end of its single call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.entity.ActorCredit;
import app.entity.ActorEntity;
import app.entity.UserTrackingIdEntity;

public final class ListOrRowCallable implements Callable {
  public final int variant;
  public final Object owner;
  /**
   * The bound query run by call; which path releases it depends on variant.
   */
  public final RoomSQLiteQuery state;

  public ListOrRowCallable(Object obj, RoomSQLiteQuery roomSQLiteQueryVersion, int i) {
    this.variant = i;
    this.owner = obj;
    this.state = roomSQLiteQueryVersion;
  }
  @Override
  public final Object call() {
    int i = variant;
    RoomSQLiteQuery roomSQLiteQuery = state;
    switch (i) {
      case 0:
        ActorDaoImpl actorDaoImpl = (ActorDaoImpl) owner;
        Cursor cursorQuery = DBUtil.query(actorDaoImpl.database, roomSQLiteQuery, false);
        try {
          int iIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "release_id");
          int iIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "role");
          int iIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "actor_id");
          int iIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "name");
          int iIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "sort_name");
          int iIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bio_summary");
          int iIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bio_content");
          // Rows map one to one to list entries, and an empty result gives an empty list.
          ArrayList arrayList = new ArrayList(cursorQuery.getCount());
          while (cursorQuery.moveToNext()) {
            // release_id, role, actor_id and name are read without null checks, while sort_name
            // and both bio columns keep SQL NULL as null.
            arrayList.add(new ActorCredit(cursorQuery.getString(iIndexOrThrow), cursorQuery.getString(iIndexOrThrow2), new ActorEntity(cursorQuery.getString(iIndexOrThrow3), cursorQuery.getString(iIndexOrThrow4), cursorQuery.isNull(iIndexOrThrow5) ? null : cursorQuery.getString(iIndexOrThrow5), cursorQuery.isNull(iIndexOrThrow6) ? null : cursorQuery.getString(iIndexOrThrow6), cursorQuery.isNull(iIndexOrThrow7) ? null : cursorQuery.getString(iIndexOrThrow7))));
          }
          return arrayList;
        } finally {
          cursorQuery.close();
        }
      default:
        UserTrackingDaoImpl userTrackingDaoImpl = (UserTrackingDaoImpl) owner;
        Cursor cursorQuery2 = DBUtil.query(userTrackingDaoImpl.database, roomSQLiteQuery, false);
        try {
          int iIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "user_id");
          int iIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery2, "user_tracking_id");
          // Only the first row is used: with no row the result is null, and any extra rows are
          // ignored.
          UserTrackingIdEntity userTrackingIdEntity = cursorQuery2.moveToFirst() ? new UserTrackingIdEntity(cursorQuery2.getString(iIndexOrThrow8), cursorQuery2.getString(iIndexOrThrow9)) : null;
          cursorQuery2.close();
          // The query goes back to Room's pool after this one use, so each instance of this
          // variant serves a single call.
          roomSQLiteQuery.release();
          return userTrackingIdEntity;
        } catch (Throwable th) {
          cursorQuery2.close();
          roomSQLiteQuery.release();
          throw th;
        }
    }
  }
  @Override
  public void finalize() throws Throwable {
    // At collection time only variant 0 still owns its query; the other variant already gave it
    // back in call.
    switch (variant) {
      case 0:
        state.release();
        break;
      default:
        super.finalize();
        break;
    }
  }
}
