package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

import app.dispatch.ReleaseExternalIdRepository;
import no.rensavo.data.common.db.BeatDatabase_Impl;

/**
 * Inserts the whole id list in one call between a single c() and k().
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
    // Throws ClassCastException if the repository's database is not a BeatDatabase_Impl, or its
    // dao is not a ReleaseExternalIdInsertAdapter.
    final I1.q_2 __db = (BeatDatabase_Impl) owner.database;
    __db.c();
    try {
      ((ReleaseExternalIdInsertAdapter) owner.dao).insert(this.ids);
      __db.q();
      return kotlin.Unit.INSTANCE;
    } finally {
      __db.k();
    }
  }
}
