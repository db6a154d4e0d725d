/*
 * Loads every actor credit from a prepared query on the ActorDaoImpl database as a list of
 * ActorCredit. Each credit holds a release id, a role and an ActorEntity built from the remaining
 * five columns. The query belongs to this callable for its whole life, so call can be repeated,
 * and the query is released only in finalize.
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

public final class ReleaseActorsQuery implements Callable {
  public final ActorDaoImpl dao;
  public final RoomSQLiteQuery query;

  public ReleaseActorsQuery(ActorDaoImpl engine, RoomSQLiteQuery query) {
    this.dao = engine;
    this.query = query;
  }
  @Override
  public final Object call() throws Exception {
    RoomSQLiteQuery localQuery = query;
    Cursor cursor = DBUtil.query(dao.database, localQuery, false);
    try {
      // Indices are looked up by name once; a query lacking any of these seven columns throws
      // before any row is read.
      int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
      int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(cursor, "role");
      int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(cursor, "actor_id");
      int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(cursor, "name");
      int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(cursor, "sort_name");
      int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(cursor, "bio_summary");
      int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(cursor, "bio_content");
      // Presized from the row count; an empty result produces an empty list.
      ArrayList arrayList = new ArrayList(cursor.getCount());
      while (cursor.moveToNext()) {
        // str is reset to null on each row and set only when bio_content is not NULL, so a value
        // never carries over from an earlier row.
        String str = null;
        String str2 = cursor.getString(columnIndexOrThrow);
        String string = cursor.getString(columnIndexOrThrow2);
        String string2 = cursor.getString(columnIndexOrThrow3);
        String string3 = cursor.getString(columnIndexOrThrow4);
        // sort_name and bio_summary may be NULL and stay null, while the four columns before them
        // are read without checks.
        String string4 = cursor.isNull(columnIndexOrThrow5) ? null : cursor.getString(columnIndexOrThrow5);
        String string5 = cursor.isNull(columnIndexOrThrow6) ? null : cursor.getString(columnIndexOrThrow6);
        if (!cursor.isNull(columnIndexOrThrow7)) {
          str = cursor.getString(columnIndexOrThrow7);
        }
        // ActorEntity receives the id, name, sort name, summary and content, in that order.
        arrayList.add(new ActorCredit(str2, string, new ActorEntity(string2, string3, string4, string5, str)));
      }
      return arrayList;
    } finally {
      // Only the cursor is closed, which leaves the query usable for later calls.
      cursor.close();
    }
  }
  @Override
  public final void finalize() {
    query.release();
  }
}
