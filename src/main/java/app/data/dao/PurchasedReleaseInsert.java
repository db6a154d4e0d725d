/*
 * Insertion adapter that adds one purchased_release row per entity. Because of INSERT OR IGNORE,
 * an entity that hits a constraint is skipped and the existing row is left as it was.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.PurchasedReleaseEntity;

public final class PurchasedReleaseInsert extends EntityInsertionAdapter {
  @Override
  public final String createQuery() {
    return "INSERT OR IGNORE INTO `purchased_release` (`reference_id`,`release_id`,`user_id`,`is_purchased`) VALUES (nullif(?, 0),?,?,?)";
  }
  @Override
  public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
    PurchasedReleaseEntity purchasedReleaseEntity = (PurchasedReleaseEntity) obj;
    // 0 is turned into NULL by nullif, so the reference id is generated
    sqliteStatement.bindLong(1, 0);
    sqliteStatement.bindString(2, purchasedReleaseEntity.releaseId);
    sqliteStatement.bindString(3, purchasedReleaseEntity.userId);
    // is_purchased is stored as an integer, so true binds 1 and false binds 0.
    sqliteStatement.bindLong(4, purchasedReleaseEntity.isPurchased ? 1L : 0L);
  }
  public PurchasedReleaseInsert(RoomDatabase roomDatabase) {
    super(roomDatabase);
  }
}
