/*
 * Deletes image rows that match an entity id and type, through the image dao's shared deleteQuery,
 * in one transaction. Both arguments are bound right after acquire(), before the transaction
 * begins: the id at index 1 and the converted type at index 2.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.catalog.EntityType;
import app.coroutines.internal.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class DeleteByIdAndTypeCallable implements Callable {
  public final ImageDaoImpl imageDao;
  public final String entityId;
  public final EntityType entityType;

  public DeleteByIdAndTypeCallable(final ImageDaoImpl imageDao, final String entityId, final EntityType entityType) {
    this.imageDao = imageDao;
    this.entityId = entityId;
    this.entityType = entityType;
  }

  @Override
  public final Object call() throws Exception {
    final ImageDaoImpl imageDaoImpl = this.imageDao;
    final SharedSQLiteStatement _stmt = imageDaoImpl.deleteQuery;
    final RoomDatabase _db = imageDaoImpl.database;
    final SupportSQLiteStatement _stmt2 = _stmt.acquire();
    _stmt2.bindString(1, this.entityId);
    final String _tmp;
    _tmp = Converters.fromEntityType(this.entityType);
    // A null from the converter binds SQL NULL, and since entity_type = NULL is never true, no row
    // is deleted in that case.
    if (_tmp == null) {
      _stmt2.bindNull(2);
    } else {
      _stmt2.bindString(2, _tmp);
    }
    try {
      _db.beginTransaction();
      try {
        _stmt2.executeUpdateDelete();
        _db.setTransactionSuccessful();
        return kotlin.Unit.INSTANCE;
      } finally {
        _db.endTransaction();
      }
    } finally {
      _stmt.release(_stmt2);
    }
  }
}
