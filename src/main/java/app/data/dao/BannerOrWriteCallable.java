/*
 * Runs one of two database jobs, chosen by kind. One job reads every row of a banner query into
 * BannerEntity objects. The other inserts a list through the release dao's getReviewedReleases
 * adapter inside one transaction. Owner and argument are cast to the types their branch expects,
 * so a mismatched pair fails with ClassCastException when call() runs. finalize() pairs with
 * branch 0 and hands the query back once the callable is collected.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.entity.BannerEntity;

/**
 * The argument type depends on kind. Branch 0 needs an RoomSQLiteQuery query, and the default branch needs
 * an ArrayList.
 */
public final class BannerOrWriteCallable implements Callable {

  // 0 reads banners through the banner dao, any other value inserts through the release dao
  public final int kind;
  public final Object owner;
  public final Object argument;

  public BannerOrWriteCallable(int kind, Object owner, Object argument) {
    this.kind = kind;
    this.owner = owner;
    this.argument = argument;
  }

  @Override
  public final Object call() {
    int i = this.kind;
    Object item = this.argument;
    Object target = this.owner;
    switch (i) {
      case 0:
        RoomSQLiteQuery roomSQLiteQuery = (RoomSQLiteQuery) item;
        Cursor cursor = DBUtil.query(((BannerDaoImpl) target).database, roomSQLiteQuery, false, null);
        try {
          // Columns are looked up by name once, before the loop; a missing column throws
          // IllegalArgumentException before any row is read, and the finally still closes the
          // cursor.
          int bannerIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "banner_id");
          int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
          int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
          int subtitleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "subtitle");
          int titleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "title");
          // getCount() only presizes the list; rows are added as moveToNext() walks them, and an
          // empty result gives an empty list, never null.
          ArrayList arrayList = new ArrayList(cursor.getCount());
          while (cursor.moveToNext()) {
            String bannerId = cursor.getString(bannerIdIndex);
            String entityId = cursor.getString(entityIdIndex);
            String entityType = cursor.getString(entityTypeIndex);
            // Only subtitle and title are checked for SQL NULL; the first three columns are read
            // as strings directly.
            String subtitle = cursor.isNull(subtitleIndex) ? null : cursor.getString(subtitleIndex);
            String title = cursor.isNull(titleIndex) ? null : cursor.getString(titleIndex);
            arrayList.add(new BannerEntity(bannerId, entityId, entityType, subtitle, title));
          }
          return arrayList;
        } finally {
          cursor.close();
        }
      default:
        ReleaseDaoImpl releaseDaoImpl = (ReleaseDaoImpl) target;
        RoomDatabase roomDatabase = releaseDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
          // The whole list passes to insert() in one call, between a single beginTransaction() and endTransaction().
          releaseDaoImpl.getReviewedReleases.insert((ArrayList) item);
          roomDatabase.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
        }
    }
  }

  @Override
  public void finalize() throws Throwable {
    switch (this.kind) {
      case 0:
        ((RoomSQLiteQuery) this.argument).release();
        return;
      default:
        super.finalize();
        return;
    }
  }
}
