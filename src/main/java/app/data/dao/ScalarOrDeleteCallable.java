/*
 * Two callables in one class, chosen by variant. Variant 0 reads one nullable double from a query
 * on the ReaderThemeDaoImpl database and releases the query after that single call. Any other
 * variant runs the FeatureDao statement held as featureInsertAdapter inside a transaction, binding
 * a user id that may be null.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ScalarOrDeleteCallable implements Callable {
  public final int variant;
  public final Object owner;
  public final Object state;

  public ScalarOrDeleteCallable(int i, Object obj, Object obj2) {
    variant = i;
    owner = obj;
    state = obj2;
  }
  @Override
  public final Object call() {
    int kind = variant;
    // Non-zero variants expect a FeatureDao owner and a String or null state, and variant 0
    // expects a ReaderThemeDaoImpl and a RoomSQLiteQuery.
    if (kind != 0) {
      FeatureDao featureDao = (FeatureDao) owner;
      SharedSQLiteStatement sharedSQLiteStatement = featureDao.featureInsertAdapter;
      RoomDatabase roomDatabase = featureDao.database;
      SupportSQLiteStatement acquire = sharedSQLiteStatement.acquire();
      String str = (String) state;
      // A null user id is bound as SQL NULL rather than rejected.
      if (str == null) {
        acquire.bindNull(1);
      } else {
        acquire.bindString(1, str);
      }
      try {
        roomDatabase.beginTransaction();
        try {
          acquire.executeUpdateDelete();
          roomDatabase.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          roomDatabase.endTransaction();
        }
      } finally {
        // The statement goes back to the shared pool even if the transaction fails to begin.
        sharedSQLiteStatement.release(acquire);
      }
    } else {
      BeatDatabase_Impl beatDatabase_Impl = ((ReaderThemeDaoImpl) owner).database;
      Object obj = state;
      RoomSQLiteQuery roomSQLiteQueryVersion = (RoomSQLiteQuery) obj;
      Cursor cursorQuery = DBUtil.query(beatDatabase_Impl, roomSQLiteQueryVersion, false);
      try {
        // No row and a NULL value both give null, so callers can tell an unset value apart from
        // 0.0.
        return cursorQuery.moveToFirst() && !cursorQuery.isNull(0) ? Double.valueOf(cursorQuery.getDouble(0)) : null;
      } finally {
        cursorQuery.close();
        // The query is released after its single use, so each instance in this branch serves only
        // one call.
        roomSQLiteQueryVersion.release();
      }
    }
  }
}
