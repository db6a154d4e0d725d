package app.data.dao;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Hands the whole list to e() in one call, so every item goes through between a single c() and
 * k().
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
    final I1.q_2 database = dao.database;
    database.c();
    try {
      dao.bannerInsertionAdapter.insert(this.items);
      database.q();
      return kotlin.Unit.INSTANCE;
    } finally {
      database.k();
    }
  }
}
