package app.data.adapter;

import app.entity.ActorEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

/**
 * Writes actor rows. With "IGNORE" an existing actor_id is left alone and the insert returns -1
 * (LocalStore.insertUpload relies on that); with "REPLACE" the row is overwritten.
 */
public final class ActorInsertAdapter extends EntityInsertionAdapter<ActorEntity> {
  private final String onConflict;

  public ActorInsertAdapter(RoomDatabase database, String onConflict) {
    super(database);
    this.onConflict = onConflict;
  }

  @Override
  public final void bind(SupportSQLiteStatement _stmt, ActorEntity _value) {
    _stmt.bindString(1, _value.actorId);
    _stmt.bindString(2, _value.name);
    if (_value.sortName == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, _value.sortName);
    }
    if (_value.bioSummary == null) {
      _stmt.bindNull(4);
    } else {
      _stmt.bindString(4, _value.bioSummary);
    }
    if (_value.bioContent == null) {
      _stmt.bindNull(5);
    } else {
      _stmt.bindString(5, _value.bioContent);
    }
  }

  @Override
  public final String createQuery() {
    return "INSERT OR " + onConflict + " INTO `actor` (`actor_id`,`name`,`sort_name`,`bio_summary`,`bio_content`) VALUES (?,?,?,?,?)";
  }
}
