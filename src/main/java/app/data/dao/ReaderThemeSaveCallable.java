/*
 * Saves one reader theme through the DAO's insertAdapter inside a transaction and returns Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import androidx.room.RoomDatabase;
import kotlin.Unit;
import app.entity.ReaderThemeEntity;

public final class ReaderThemeSaveCallable implements Callable {
  public final ReaderThemeDaoImpl dao;
  public final ReaderThemeEntity entity;

  public ReaderThemeSaveCallable(ReaderThemeDaoImpl engine, ReaderThemeEntity entity) {
    this.dao = engine;
    this.entity = entity;
  }
  @Override
  public final Object call() throws Exception {
    RoomDatabase roomDatabase = dao.database;
    roomDatabase.beginTransaction();
    try {
      // If insert throws, the success mark is skipped and endTransaction rolls the write back.
      dao.insertAdapter.insert(entity);
      roomDatabase.setTransactionSuccessful();
      return Unit.INSTANCE;
    } finally {
      roomDatabase.endTransaction();
    }
  }
}
