/*
 * Writes a ReaderThemeEntity into reader_theme with INSERT OR REPLACE, so a row that conflicts on
 * a unique key is replaced rather than kept.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import no.rensavo.data.common.db.BeatDatabase_Impl;
import app.entity.ReaderThemeEntity;

public final class ReaderThemeInsert extends EntityInsertionAdapter {
  /**
   * Kept so that bind can pass the DAO to its conversion helpers for line interval, palette and
   * font.
   */
  public final ReaderThemeDaoImpl dao;

  public ReaderThemeInsert(ReaderThemeDaoImpl engine, BeatDatabase_Impl database) {
    super(database);
    this.dao = engine;
  }
  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `reader_theme` (`user_id`,`font_scale_factor`,`line_interval`,`palette`,`font`) VALUES (?,?,?,?,?)";
  }
  @Override
  public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
    ReaderThemeEntity readerThemeEntity = (ReaderThemeEntity) obj;
    sqliteStatement.bindString(1, readerThemeEntity.userId);
    // fontScaleFactor is bound as a double, and line interval, palette and font are each turned
    // into text by a ReaderThemeDaoImpl helper that is given the DAO.
    sqliteStatement.bindDouble(2, readerThemeEntity.fontScaleFactor);
    sqliteStatement.bindString(3, ReaderThemeDaoImpl.fontSizeToString(dao, readerThemeEntity.lineInterval));
    sqliteStatement.bindString(4, ReaderThemeDaoImpl.colorSchemeToString(dao, readerThemeEntity.palette));
    sqliteStatement.bindString(5, ReaderThemeDaoImpl.fontFamilyToString(dao, readerThemeEntity.font));
  }
}
