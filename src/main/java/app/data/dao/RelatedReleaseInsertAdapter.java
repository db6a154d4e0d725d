/*
 * Inserts RelatedReleaseEntity pairs into related_release with INSERT OR IGNORE, so a row that
 * breaks a uniqueness constraint is skipped and the existing row is kept.
 */
package app.data.dao;

import app.entity.RelatedReleaseEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class RelatedReleaseInsertAdapter extends EntityInsertionAdapter {
  public RelatedReleaseInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement _stmt, Object _value) {
    final RelatedReleaseEntity _tmpEntity = (RelatedReleaseEntity) _value;
    // nullif(?, 0) turns this 0 into NULL, so reference_id never takes a value from the entity.
    _stmt.bindLong(1, 0L);
    _stmt.bindString(2, _tmpEntity.releaseId);
    _stmt.bindString(3, _tmpEntity.relatedReleaseId);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `related_release` (`reference_id`,`release_id`,`related_release_id`) VALUES (nullif(?, 0),?,?)";
  }
}
