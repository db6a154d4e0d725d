/*
 * Inserts either a list through the banner dao's groupAdapter or a single ReleaseSummary through
 * the release dao's getUserGroupReleases adapter, each in its own transaction, and returns Unit.
 */
package app.data.dao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import app.entity.ReleaseSummary;
import androidx.room.RoomDatabase;

public final class WriteCallable implements Callable {

  // 0 inserts into the banner dao, any other value into the release dao
  public final int kind;
  public final Object owner;
  public final Object item;

  /**
   * item must match kind: a List with a BannerDaoImpl owner for 0, otherwise a ReleaseSummary with
   * a ReleaseDaoImpl owner; a mismatch throws ClassCastException in call().
   */
  public WriteCallable(int kind, Object owner, Object item) {
    this.kind = kind;
    this.owner = owner;
    this.item = item;
  }

  @Override
  public final Object call() {
    int i = this.kind;
    Object value = this.item;
    Object target = this.owner;
    switch (i) {
      case 0:
        BannerDaoImpl bannerDaoImpl = (BannerDaoImpl) target;
        RoomDatabase roomDatabase = bannerDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
          bannerDaoImpl.groupAdapter.insert((java.util.List) value);
          // Reached only if the insert returns normally. endTransaction() in finally runs on both paths.
          roomDatabase.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
        }
      default:
        ReleaseDaoImpl releaseDaoImpl = (ReleaseDaoImpl) target;
        RoomDatabase roomDatabase2 = releaseDaoImpl.database;
        roomDatabase2.beginTransaction();
        try {
          // This branch writes exactly one entity, unlike branch 0, which hands over a whole list.
          releaseDaoImpl.getUserGroupReleases.insert((ReleaseSummary) value);
          roomDatabase2.setTransactionSuccessful();
          return kotlin.Unit.INSTANCE;
        } finally {
          roomDatabase2.endTransaction();
        }
    }
  }
}
