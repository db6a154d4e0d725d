/*
 * Writes ActorTopReleaseEntity rows into actor_top_release: Room's EntityInsertionAdapter compiles
 * createQuery() once, then calls bind() for each entity.
 */
package app.data.dao;

import app.entity.ActorTopReleaseEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ActorTopReleaseInsertAdapter extends EntityInsertionAdapter {
  public ActorTopReleaseInsertAdapter(RoomDatabase database) {
    super(database);
  }

  @Override
  public final void bind(SupportSQLiteStatement _stmt, Object _value) {
    final ActorTopReleaseEntity _tmpEntity = (ActorTopReleaseEntity) _value;
    // Binding 0 makes nullif(?, 0) yield NULL, so reference_id never takes a value from the
    // entity.
    _stmt.bindLong(1, 0L);
    _stmt.bindString(2, _tmpEntity.releaseId);
    _stmt.bindString(3, _tmpEntity.actorId);
  }

  @Override
  public final String createQuery() {
    return "INSERT OR REPLACE INTO `actor_top_release` (`reference_id`,`release_id`,`actor_id`) VALUES (nullif(?, 0),?,?)";
  }
}
