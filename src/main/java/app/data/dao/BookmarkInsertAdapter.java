/*
 * Writes a BookmarkEntity into the bookmark table, turning each field into one of nine positional
 * parameters in column order. Room's insertion adapter calls bind for every entity it inserts.
 * With INSERT OR REPLACE, a row that conflicts on a key is replaced instead of raising an error.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.coroutines.internal.Converters;
import app.entity.BookmarkEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class BookmarkInsertAdapter extends EntityInsertionAdapter {
   public final BookmarkDaoImpl holder;

   @Override
   public final String createQuery() {
      return "INSERT OR REPLACE INTO `bookmark` (`bookmark_id`,`entity_type`,`entity_id`,`note`,`added`,`position_type`,`position`,`reader_position_selector`,`reader_position_ratio`) VALUES (?,?,?,?,?,?,?,?,?)";
   }

   @Override
   public final void bind(SupportSQLiteStatement statement, Object entity) {
      // The first three fields are bound without a null check, so id, entityType and entityId must
      // be set; the remaining six bind NULL when absent.
      BookmarkEntity bookmark = (BookmarkEntity)entity;
      statement.bindString(1, bookmark.id);
      statement.bindString(2, bookmark.entityType);
      statement.bindString(3, bookmark.entityId);
      String value = bookmark.note;
      if (value == null) {
         statement.bindNull(4);
      } else {
         statement.bindString(4, value);
      }

      // The timestamp is stored as the text that Converters produces, and a null result is stored
      // as NULL.
      value = Converters.fromOffsetDateTime(bookmark.added);
      if (value == null) {
         statement.bindNull(5);
      } else {
         statement.bindString(5, value);
      }

      value = bookmark.positionType;
      if (value == null) {
         statement.bindNull(6);
      } else {
         statement.bindString(6, value);
      }

      Integer position = bookmark.position;
      if (position == null) {
         statement.bindNull(7);
      } else {
         statement.bindLong(7, position.intValue());
      }

      value = bookmark.readerPositionSelector;
      if (value == null) {
         statement.bindNull(8);
      } else {
         statement.bindString(8, value);
      }

      Float ratio = bookmark.readerPositionRatio;
      if (ratio == null) {
         statement.bindNull(9);
      } else {
         // The ratio is widened from float to double, the only real-number value this statement
         // binds.
         statement.bindDouble(9, ratio.floatValue());
      }
   }

   public BookmarkInsertAdapter(BookmarkDaoImpl holder, BeatDatabase_Impl database) {
      super(database);
      this.holder = holder;
   }
}
