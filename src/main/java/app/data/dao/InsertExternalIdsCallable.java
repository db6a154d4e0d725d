/*
 * Writes a list of ExternalId rows through the repository's dao and database, and returns Unit
 * once the transaction commits.
 */
package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch.ReleaseExternalIdRepository;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import androidx.room.RoomDatabase;

/**
 * Inserts the whole id list in one call between a single beginTransaction() and endTransaction().
 */
public final class InsertExternalIdsCallable implements Callable {
  public final List ids;

  public final ReleaseExternalIdRepository repository;

  public InsertExternalIdsCallable(final ReleaseExternalIdRepository repository, final List ids) {
    this.repository = repository;
    this.ids = ids;
  }

  @Override
  public final Object call() throws Exception {
    final ReleaseExternalIdRepository owner = this.repository;
    final RoomDatabase __db = (BeatDatabase_Impl) owner.database;
    __db.beginTransaction();
    try {
      ((ReleaseExternalIdInsertAdapter) owner.dao).insert(this.ids);
      __db.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      __db.endTransaction();
    }
  }
}
