/*
 * Binds each ExternalId's release id, external id and id type, in that order, to an INSERT OR
 * REPLACE into release_external_id.
 */
package app.data.dao;

import app.entity.ExternalId;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ReleaseExternalIdInsertAdapter extends EntityInsertionAdapter {
  public ReleaseExternalIdInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement _stmt, Object _value) {
    final ExternalId _tmpEntity = (ExternalId) _value;
    // Unlike the reference_id adapters in this package, every column here comes from the entity;
    // on a uniqueness conflict the existing row is deleted and this one is inserted.
    _stmt.bindString(1, _tmpEntity.releaseId);
    _stmt.bindString(2, _tmpEntity.externalId);
    _stmt.bindString(3, _tmpEntity.externalIdType);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `release_external_id` (`release_id`,`release_external_id`,`release_external_id_type`) VALUES (?,?,?)";
  }
}
