/*
 * Inserts one StreamContextEntity through the stream context dao's insertAdapter within a
 * transaction and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.entity.StreamContextEntity;
import androidx.room.RoomDatabase;

public final class InsertStreamContextCallable implements Callable {
  public final StreamContextEntity entity;

  public final StreamContextDaoImpl streamContextDao;

  public InsertStreamContextCallable(final StreamContextDaoImpl streamContextDao,
      final StreamContextEntity entity) {
    this.streamContextDao = streamContextDao;
    this.entity = entity;
  }

  @Override
  public final Object call() throws Exception {
    final StreamContextDaoImpl dao = this.streamContextDao;
    final RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      // The adapter binds this single entity to its compiled insert and executes it; the
      // transaction wraps only that one write.
      dao.insertAdapter.insert(this.entity);
      // Reached only if insert() returns normally. endTransaction() in finally runs whether or not the insert
      // throws.
      database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
