/*
 * Supplies the SQL and binding that Room's insertion adapter uses to write SeriesReleaseEntity
 * rows, linking a series id to a release id in series_release.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SeriesReleaseEntity;

public final class SeriesReleaseInsertStatement extends EntityInsertionAdapter {
  public SeriesReleaseInsertStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // OR IGNORE skips a row that conflicts with an existing one and keeps the stored row
    // unchanged.
    return "INSERT OR IGNORE INTO `series_release` (`reference_id`,`series_id`,`release_id`) VALUES (nullif(?, 0),?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    final SeriesReleaseEntity entityLocal = (SeriesReleaseEntity) entity;
    // the reference id is always 0, so nullif lets the database assign it
    statement.bindLong(1, 0L);
    statement.bindString(2, entityLocal.seriesId);
    statement.bindString(3, entityLocal.releaseId);
  }
}
