/*
 * Supplies the SQL and the column binding that Room's insertion adapter uses to write
 * BannerOverlayEntity rows into banner_overlay, skipping any row that conflicts with an existing
 * one instead of replacing it.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.BannerOverlayEntity;

public final class BannerOverlayInsertStatement extends EntityInsertionAdapter {
  public BannerOverlayInsertStatement(RoomDatabase database) {
    super(database);
  }

  @Override
  public final String createQuery() {
    // nullif(?, 0) stores a reference id of 0 as NULL, and any other value as given; the four
    // placeholders match the four bind calls below, in order.
    return "INSERT OR IGNORE INTO `banner_overlay` (`reference_id`,`banner_id`,`overlay_type`,`overlay_value`) VALUES (nullif(?, 0),?,?,?)";
  }

  @Override
  public final void bind(final SupportSQLiteStatement statement, final Object entity) {
    final BannerOverlayEntity entityLocal = (BannerOverlayEntity) entity;
    statement.bindLong(1, entityLocal.referenceId);
    statement.bindString(2, entityLocal.bannerId);
    statement.bindString(3, entityLocal.overlayType);
    statement.bindString(4, entityLocal.overlayValue);
  }
}
