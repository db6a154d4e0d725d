/*
 * Bundles two separate database jobs behind one Callable, picked by the variant given at
 * construction. Variant 0 runs a bound RoomSQLiteQuery against the BookmarkDaoImpl database and
 * maps every row to a BookmarkEntity list. Any other variant runs the ReleaseDaoImpl shared
 * statement getFinishedInSameSeries once, inside a transaction, with a single string argument. The
 * owner and state arguments are cast differently per variant, so they must match it: for 0 a
 * BookmarkDaoImpl and a RoomSQLiteQuery, otherwise a ReleaseDaoImpl and a String.
 */
package app.data.dao;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import app.coroutines.internal.Converters;
import app.entity.BookmarkEntity;

public final class BookmarkListOrDeleteCallable implements Callable {
  /**
   * Selects the branch in both call and finalize: 0 means the bookmark query, and every other
   * value means the release statement.
   */
  public final int variant;
  public final Object owner;
  public final Object state;

  public BookmarkListOrDeleteCallable(int i, Object obj, Object obj2) {
    this.variant = i;
    this.owner = obj;
    this.state = obj2;
  }
  @Override
  public final Object call() {
    int kind = variant;
    Object obj = state;
    switch (kind) {
      case 0:
        BookmarkDaoImpl bookmarkDaoImpl = (BookmarkDaoImpl) owner;
        Cursor cursorQuery = DBUtil.query(bookmarkDaoImpl.database, (RoomSQLiteQuery) obj, false);
        try {
          // Column indices are resolved once by name before the loop, so a query lacking any of
          // these nine columns throws before a single row is read.
          int iIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursorQuery, "bookmark_id");
          int iIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entity_type");
          int iIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "entity_id");
          int iIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "note");
          int iIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "added");
          int iIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position_type");
          int iIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "position");
          int iIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "reader_position_selector");
          int iIndexOrThrow9 = CursorUtil.getColumnIndexOrThrow(cursorQuery, "reader_position_ratio");
          // Presized from getCount; an empty result yields an empty list, never null.
          ArrayList arrayList = new ArrayList(cursorQuery.getCount());
          while (cursorQuery.moveToNext()) {
            String string = cursorQuery.getString(iIndexOrThrow);
            String string2 = cursorQuery.getString(iIndexOrThrow2);
            String string3 = cursorQuery.getString(iIndexOrThrow3);
            // bookmark_id, entity_type and entity_id are read without null checks, while note and
            // every later column map a SQL NULL to a Java null.
            String string4 = cursorQuery.isNull(iIndexOrThrow4) ? null : cursorQuery.getString(iIndexOrThrow4);
            // Arguments follow the BookmarkEntity constructor order. The added text goes through
            // Converters.toOffsetDateTime, and position and the reader ratio are boxed as Integer
            // and Float so that NULL stays null instead of becoming 0.
            arrayList.add(new BookmarkEntity(string, string2, string3, string4, Converters.toOffsetDateTime(cursorQuery.isNull(iIndexOrThrow5) ? null : cursorQuery.getString(iIndexOrThrow5)), cursorQuery.isNull(iIndexOrThrow6) ? null : cursorQuery.getString(iIndexOrThrow6), cursorQuery.isNull(iIndexOrThrow7) ? null : Integer.valueOf(cursorQuery.getInt(iIndexOrThrow7)), cursorQuery.isNull(iIndexOrThrow8) ? null : cursorQuery.getString(iIndexOrThrow8), cursorQuery.isNull(iIndexOrThrow9) ? null : Float.valueOf(cursorQuery.getFloat(iIndexOrThrow9))));
          }
          return arrayList;
        } finally {
          // Only the cursor is closed here, so the query stays usable for later calls until
          // finalize releases it.
          cursorQuery.close();
        }
      default:
        ReleaseDaoImpl releaseDaoImpl = (ReleaseDaoImpl) owner;
        SharedSQLiteStatement sharedSQLiteStatement = releaseDaoImpl.getFinishedInSameSeries;
        RoomDatabase roomDatabase = releaseDaoImpl.database;
        // The statement is acquired before the transaction and handed back in the outer finally,
        // so it returns to the shared pool even if beginTransaction or the update throws.
        SupportSQLiteStatement sqliteStatementAcquire = sharedSQLiteStatement.acquire();
        // Placeholder 1 is the only one bound.
        sqliteStatementAcquire.bindString(1, (String) obj);
        try {
          roomDatabase.beginTransaction();
          try {
            sqliteStatementAcquire.executeUpdateDelete();
            // If the update throws, this line is skipped and endTransaction rolls the change back.
            roomDatabase.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            roomDatabase.endTransaction();
          }
        } finally {
          sharedSQLiteStatement.release(sqliteStatementAcquire);
        }
    }
  }
  @Override
  public void finalize() throws Throwable {
    int kind = variant;
    // Only variant 0 holds a RoomSQLiteQuery in state, so only that variant releases one.
    if (kind == 0) {
      ((RoomSQLiteQuery) state).release();
    } else {
      super.finalize();
    }
  }
}
