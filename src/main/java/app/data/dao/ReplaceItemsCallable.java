package app.data.dao;

import java.util.ArrayList;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

/**
 * Hands the whole list to insert() in one call, so every item goes through between a single beginTransaction() and
 * endTransaction().
 */
public final class ReplaceItemsCallable implements Callable {
  public final ArrayList items;

  public final BannerDaoImpl bannerDao;

  public ReplaceItemsCallable(final BannerDaoImpl bannerDao, final ArrayList items) {
    this.bannerDao = bannerDao;
    this.items = items;
  }

  @Override
  public final Object call() throws Exception {
    final BannerDaoImpl dao = this.bannerDao;
    final RoomDatabase database = dao.database;
    database.beginTransaction();
    try {
      dao.bannerInsertionAdapter.insert(this.items);
      database.setTransactionSuccessful();
      return kotlin.Unit.INSTANCE;
    } finally {
      database.endTransaction();
    }
  }
}
