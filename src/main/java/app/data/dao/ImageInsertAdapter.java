/*
 * Binds ImageEntity fields into an INSERT OR REPLACE on image, so a row that hits a uniqueness
 * conflict replaces the existing row.
 */
package app.data.dao;

import app.coroutines.internal.Converters;
import app.entity.ImageEntity;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;

public final class ImageInsertAdapter extends EntityInsertionAdapter {
  public final ImageDaoImpl imageDao;

  public ImageInsertAdapter(ImageDaoImpl imageDao, BeatDatabase_Impl database) {
    super(database);
    this.imageDao = imageDao;
  }

  @Override
  public final void bind(SupportSQLiteStatement _stmt, Object _value) {
    final ImageEntity _tmpEntity = (ImageEntity) _value;
    _stmt.bindString(1, _tmpEntity.entityId);
    final Converters _converters = imageDao.converters;
    final String _tmp;
    // The entity type is stored as the string that Converters returns; a null result is written as
    // SQL NULL instead of failing.
    _tmp = Converters.fromEntityType(_tmpEntity.entityType);
    if (_tmp == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, _tmp);
    }
    // width is bound as a long, the only numeric column in this insert.
    _stmt.bindLong(3, _tmpEntity.width);
    _stmt.bindString(4, _tmpEntity.url);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `image` (`entity_id`,`entity_type`,`width`,`url`) VALUES (?,?,?,?)";
  }
}
