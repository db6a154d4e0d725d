/*
 * Maps the first row of a prepared query on a RatingDaoImpl's database into one RatingEntity, or
 * returns null when there is no row. Columns are found by name. Only the note column may be NULL.
 * The query is released when call finishes, so each instance runs once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import app.entity.RatingEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class RatingQueryWithCloseCallable implements Callable {

  // Fields
  public final RatingDaoImpl owner;
  public final RoomSQLiteQuery query;

  public RatingQueryWithCloseCallable(final RatingDaoImpl owner, final RoomSQLiteQuery query) {
    this.owner = owner;
    this.query = query;
  }

  @Override
  public final Object call() throws Exception {
    final BeatDatabase_Impl database = this.owner.database;
    final RoomSQLiteQuery statement = this.query;

    final Cursor _cursor = DBUtil.query(database, statement, false);
    try {
      // A missing column name throws IllegalArgumentException here, before the cursor is moved.
      final int _cursor_idx_id = CursorUtil.getColumnIndexOrThrow(_cursor, "rating_id");
      final int _cursor_idx_entity_id = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
      final int _cursor_idx_entity_type = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
      final int _cursor_idx_value = CursorUtil.getColumnIndexOrThrow(_cursor, "value");
      final int _cursor_idx_note = CursorUtil.getColumnIndexOrThrow(_cursor, "note");
      final RatingEntity _result;
      if (_cursor.moveToFirst()) {
        final String _item_id = _cursor.getString(_cursor_idx_id);
        final String _item_entity_id = _cursor.getString(_cursor_idx_entity_id);
        final String _item_entity_type = _cursor.getString(_cursor_idx_entity_type);
        final int _item_value = _cursor.getInt(_cursor_idx_value);
        final String _item_note;
        if (_cursor.isNull(_cursor_idx_note)) {
          _item_note = null;
        } else {
          _item_note = _cursor.getString(_cursor_idx_note);
        }
        _result = new RatingEntity(_item_id, _item_entity_id, _item_entity_type, _item_value, _item_note);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The query is released in finally, after the cursor is closed, on both success and failure.
      statement.release();
    }
  }
}
