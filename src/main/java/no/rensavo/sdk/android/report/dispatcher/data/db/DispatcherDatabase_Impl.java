/*
 * Sets up and checks a Room database with two tables, `report` and `dispatch_info`, at schema
 * version 6, and hands out one shared DAO. createOpenHelper builds the open helper, whose delegate
 * creates, drops, opens and validates both tables. getAutoMigrations supplies the single step from
 * version 5. createInvalidationTracker lists both tables for change tracking, and reportDao lazily
 * builds the DAO on first use. onOpen stores the connection and starts tracking before any
 * registered callback runs. clearAllTables deletes from both tables in one transaction and then
 * compacts the file.
 */
package no.rensavo.sdk.android.report.dispatcher.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.util.TableInfo;

import android.content.Context;

import app.report.ReportDao;
import app.report.ReportDaoImpl;

import db.migration.AddTerminalColumnMigration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DispatcherDatabase_Impl extends DispatcherDatabase {
  /**
   * Cached DAO, null until the first reportDao call; volatile so the unlocked null check there
   * sees an instance built by another thread.
   */
  public volatile ReportDaoImpl reportDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Neither map has entries because the schema has no shadow tables or views.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    // Both tables created in createAllTables are named here. A table added there without being added here would
    // be left out.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "report",
        "dispatch_info");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 6 must match the target of the migration listed in getAutoMigrations, so a file at
    // version 5 is upgraded there rather than rebuilt.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(6) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // report_id alone is the key. is_terminal is nullable, and onValidateSchema must list it with a false
        // flag to match.
        db.execSQL("CREATE TABLE IF NOT EXISTS `report` (`report_id` TEXT NOT NULL, `action` TEXT NOT NULL, `version` INTEGER NOT NULL, `time` INTEGER NOT NULL, `user_id` TEXT NOT NULL, `device_id` TEXT, `offline` INTEGER NOT NULL, `entity_type` TEXT NOT NULL, `entity_id` TEXT NOT NULL, `sent_time` INTEGER NOT NULL, `preview` INTEGER, `shop` TEXT, `speed` REAL, `start_position` INTEGER, `stop_position` INTEGER, `total_len` INTEGER, `reader_position_ratio` REAL, `reader_position_selector` TEXT, `time_consumed` INTEGER, `context` TEXT, `is_terminal` INTEGER, PRIMARY KEY(`report_id`))");
        // dispatch_info is also keyed by report_id, so it holds at most one retry count per
        // report. No foreign key links it to `report`, so rows in either table can exist without
        // the other.
        db.execSQL("CREATE TABLE IF NOT EXISTS `dispatch_info` (`report_id` TEXT NOT NULL, `retry_attempt` INTEGER NOT NULL, PRIMARY KEY(`report_id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // The fixed id keeps a single hash row, and INSERT OR REPLACE overwrites it on a rerun.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '637ed8a22fc5b27c509bfcd8f69de692')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // No foreign keys tie the tables together, so the order of these drops does not matter;
        // room_master_table is kept.
        db.execSQL("DROP TABLE IF EXISTS `report`");
        db.execSQL("DROP TABLE IF EXISTS `dispatch_info`");
        final List _callbacks = DispatcherDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          // Only touches each registered callback, failing on a null entry.
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onCreate(final SupportSQLiteDatabase db) {
        final List _callbacks = DispatcherDatabase_Impl.this.mCallbacks;
        // Only touches each registered callback, failing on a null entry; no callback method is
        // invoked.
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.getClass();
          }
        }
      }

      @Override
      public final void onOpen(final SupportSQLiteDatabase db) {
        // The handle is stored before internalInitInvalidationTracker(db) and the callbacks run, so they see this connection.
        DispatcherDatabase_Impl.this.mDatabase = db;
        DispatcherDatabase_Impl.this.internalInitInvalidationTracker(db);
        final List _callbacks = DispatcherDatabase_Impl.this.mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : (List<RoomDatabase.Callback>) _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public final void onPreMigrate(final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before the migration from version 5 runs.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Compares the expected `report` and `dispatch_info` tables with the ones found on disk.
        final HashMap<String, TableInfo.Column> _columnsReport = new HashMap<String, TableInfo.Column>(21);
        // report_id alone has key position 1 and every other column has 0. Each boolean must
        // follow the NOT NULL markers in createAllTables; for example device_id is false and
        // offline is true.
        _columnsReport.put("report_id", new TableInfo.Column("report_id", "TEXT", true, 1, null, 1));
        _columnsReport.put("action", new TableInfo.Column("action", "TEXT", true, 0, null, 1));
        _columnsReport.put("version", new TableInfo.Column("version", "INTEGER", true, 0, null, 1));
        _columnsReport.put("time", new TableInfo.Column("time", "INTEGER", true, 0, null, 1));
        _columnsReport.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 0, null, 1));
        _columnsReport.put("device_id", new TableInfo.Column("device_id", "TEXT", false, 0, null, 1));
        _columnsReport.put("offline", new TableInfo.Column("offline", "INTEGER", true, 0, null, 1));
        _columnsReport.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 0, null, 1));
        _columnsReport.put("entity_id", new TableInfo.Column("entity_id", "TEXT", true, 0, null, 1));
        _columnsReport.put("sent_time", new TableInfo.Column("sent_time", "INTEGER", true, 0, null, 1));
        _columnsReport.put("preview", new TableInfo.Column("preview", "INTEGER", false, 0, null, 1));
        _columnsReport.put("shop", new TableInfo.Column("shop", "TEXT", false, 0, null, 1));
        _columnsReport.put("speed", new TableInfo.Column("speed", "REAL", false, 0, null, 1));
        _columnsReport.put("start_position", new TableInfo.Column("start_position", "INTEGER", false, 0, null, 1));
        _columnsReport.put("stop_position", new TableInfo.Column("stop_position", "INTEGER", false, 0, null, 1));
        _columnsReport.put("total_len", new TableInfo.Column("total_len", "INTEGER", false, 0, null, 1));
        _columnsReport.put("reader_position_ratio", new TableInfo.Column("reader_position_ratio", "REAL", false, 0, null, 1));
        _columnsReport.put("reader_position_selector", new TableInfo.Column("reader_position_selector", "TEXT", false, 0, null, 1));
        _columnsReport.put("time_consumed", new TableInfo.Column("time_consumed", "INTEGER", false, 0, null, 1));
        _columnsReport.put("context", new TableInfo.Column("context", "TEXT", false, 0, null, 1));
        _columnsReport.put("is_terminal", new TableInfo.Column("is_terminal", "INTEGER", false, 0, null, 1));
        final HashSet _foreignKeysReport = new HashSet(0);
        final HashSet _indicesReport = new HashSet(0);
        // Both sets are empty, so any index or foreign key read from disk fails the comparison.
        final TableInfo _infoReport = new TableInfo("report", _columnsReport, _foreignKeysReport, _indicesReport);
        final TableInfo _existingReport = TableInfo.read(db, "report");
        if (!_infoReport.equals(_existingReport)) {
          // Returning at the first mismatch means a wrong `report` table stops the check before
          // dispatch_info is examined; the message shows the expected and found descriptions.
          return new RoomOpenHelper.ValidationResult(false, "report(no.rensavo.sdk.android.report.dispatcher.data.model.db.ReportEntity).\n"
                  + " Expected:\n" + _infoReport + "\n"
                  + " Found:\n" + _existingReport);
        }
        // This check is reached only when `report` matched. Both columns are NOT NULL, and
        // report_id is key position 1.
        final HashMap<String, TableInfo.Column> _columnsDispatchInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsDispatchInfo.put("report_id", new TableInfo.Column("report_id", "TEXT", true, 1, null, 1));
        _columnsDispatchInfo.put("retry_attempt", new TableInfo.Column("retry_attempt", "INTEGER", true, 0, null, 1));
        final HashSet _foreignKeysDispatchInfo = new HashSet(0);
        final HashSet _indicesDispatchInfo = new HashSet(0);
        final TableInfo _infoDispatchInfo = new TableInfo("dispatch_info", _columnsDispatchInfo, _foreignKeysDispatchInfo, _indicesDispatchInfo);
        final TableInfo _existingDispatchInfo = TableInfo.read(db, "dispatch_info");
        if (!_infoDispatchInfo.equals(_existingDispatchInfo)) {
          // A false result makes opening fail and names the entity class for dispatch_info.
          return new RoomOpenHelper.ValidationResult(false, "dispatch_info(no.rensavo.sdk.android.report.dispatcher.data.model.db.DispatchInfoEntity).\n"
                  + " Expected:\n" + _infoDispatchInfo + "\n"
                  + " Found:\n" + _existingDispatchInfo);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "637ed8a22fc5b27c509bfcd8f69de692", "7ee479c782e944f4126a8de4b75d3ad6");
    final Context _context = configuration.context;
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationsMap) {
    final List _autoMigrations = new ArrayList();
    // One migration is listed, from 5 to 6; 6 is also the number passed at the start of createOpenHelper. The map
    // argument is not read.
    _autoMigrations.add(new AddTerminalColumnMigration(5, 6));
    return _autoMigrations;
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    // Empty because the listed migration is built directly with its version pair and needs no spec
    // object.
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers ReportDao with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(ReportDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ReportDao reportDao() {
    // Double-checked lazy setup: once built, the DAO is returned without locking. Two threads
    // racing on null both reach the lock, only the first builds the DAO, and both return the same
    // instance.
    if (this.reportDao != null) {
      return this.reportDao;
    } else {
      synchronized(this) {
        if(this.reportDao == null) {
          this.reportDao = new ReportDaoImpl(this);
        }
        return this.reportDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries are allowed, since everything below
    // blocks.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `report`");
      // Both deletes share one transaction. If the second throws, setTransactionSuccessful is
      // never reached, and endTransaction rolls back the first delete as well.
      _db.execSQL("DELETE FROM `dispatch_info`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // In finally, so the write-ahead log is checkpointed into the main file even when a delete
      // failed.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM is not allowed inside a transaction, so compaction is skipped when this method ran
      // inside an outer transaction that is still open.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
