/*
 * Sets up and checks a Room database holding one table, `progress`, and hands out its data access
 * object. createOpenHelper builds the open helper, whose delegate creates, drops, opens and
 * validates the schema at version 3. createInvalidationTracker names the table watched for
 * changes, and dispatchDao lazily builds one DAO shared by every caller. onOpen stores the
 * connection in mDatabase and starts invalidation tracking, so it has to run before queries use
 * them. clearAllTables empties the table in a transaction, then checkpoints and compacts the file.
 */
package no.rensavo.sdk.android.progresssync.dispatcher.data.db;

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

import progress.store.ProgressDao;
import progress.store.ProgressDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class DispatcherDatabase_Impl extends DispatcherDatabase {
  /**
   * Cached DAO, null until the first dispatchDao call; volatile so the unlocked null check there
   * sees an instance published by another thread.
   */
  public volatile ProgressDaoImpl progressDao;

  @Override
  public final InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because the schema has no shadow tables or views, so only the `progress`
    // table named in the last argument is tracked.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTablesMap = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTablesMap, "progress");
  }

  @Override
  public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration configuration) {
    // Version 3 is compared with the version stored in the file to choose between create, migrate
    // or plain open; the two strings after the delegate are checked against the hash kept in
    // room_master_table.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public final void createAllTables(final SupportSQLiteDatabase db) {
        // The key is the triple user_id, entity_identifier, entity_type, so each user has at most
        // one row per entity; progress_id may be null and is not part of the key.
        db.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`progress_id` TEXT, `date_changed` INTEGER NOT NULL, `entity_type` TEXT NOT NULL, `entity_identifier` TEXT NOT NULL, `user_id` TEXT NOT NULL, `stop_position` INTEGER, `pending_dispatch` INTEGER NOT NULL, `position_selector` TEXT, `position_ratio` REAL, `position_type` TEXT, PRIMARY KEY(`user_id`, `entity_identifier`, `entity_type`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE with a fixed id keeps a single hash row, so running this again
        // overwrites that row rather than failing on the duplicate id.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '21a15c4a9345bbccced5846ea0eace32')");
      }

      @Override
      public final void dropAllTables(final SupportSQLiteDatabase db) {
        // Only the data table is dropped here; room_master_table stays.
        db.execSQL("DROP TABLE IF EXISTS `progress`");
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
        // Removes any FTS sync triggers before migrations run.
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public final RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
        // Compares the expected `progress` table with the one found on disk.
        final HashMap<String, TableInfo.Column> _columnsProgress = new HashMap<String, TableInfo.Column>(10);
        // These entries must mirror the CREATE TABLE statement above. The first number is the
        // column's place in the PRIMARY KEY list (user_id 1, entity_identifier 2, entity_type 3)
        // and 0 outside it. The boolean follows NOT NULL.
        _columnsProgress.put("progress_id", new TableInfo.Column("progress_id", "TEXT", false, 0, null, 1));
        _columnsProgress.put("date_changed", new TableInfo.Column("date_changed", "INTEGER", true, 0, null, 1));
        _columnsProgress.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 3, null, 1));
        _columnsProgress.put("entity_identifier", new TableInfo.Column("entity_identifier", "TEXT", true, 2, null, 1));
        _columnsProgress.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
        _columnsProgress.put("stop_position", new TableInfo.Column("stop_position", "INTEGER", false, 0, null, 1));
        _columnsProgress.put("pending_dispatch", new TableInfo.Column("pending_dispatch", "INTEGER", true, 0, null, 1));
        _columnsProgress.put("position_selector", new TableInfo.Column("position_selector", "TEXT", false, 0, null, 1));
        _columnsProgress.put("position_ratio", new TableInfo.Column("position_ratio", "REAL", false, 0, null, 1));
        _columnsProgress.put("position_type", new TableInfo.Column("position_type", "TEXT", false, 0, null, 1));
        final HashSet _foreignKeysProgress = new HashSet(0);
        final HashSet _indicesProgress = new HashSet(0);
        // Both sets are empty, so an index or foreign key found on disk also counts as a mismatch.
        final TableInfo _infoProgress = new TableInfo("progress", _columnsProgress, _foreignKeysProgress, _indicesProgress);
        final TableInfo _existingProgress = TableInfo.read(db, "progress");
        if (!_infoProgress.equals(_existingProgress)) {
          // A false result makes the open fail, and this message prints the expected and found
          // table descriptions side by side.
          return new RoomOpenHelper.ValidationResult(false, "progress(no.rensavo.sdk.android.progresssync.dispatcher.data.model.db.ProgressEntity).\n"
                  + " Expected:\n" + _infoProgress + "\n"
                  + " Found:\n" + _existingProgress);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "21a15c4a9345bbccced5846ea0eace32", "4afd8b91923335d49243da887ce66d46");
    final Context _context = configuration.context;
    // The file name comes from the Room configuration; a null name gives an in-memory database.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = new SupportSQLiteOpenHelper.Configuration(_context, configuration.name, _openCallback, false, false);
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public final List getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // A new empty list is returned on each call, so no automatic migration applies; the map
    // argument is not read.
    return new ArrayList();
  }

  @Override
  public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Registers ProgressDao with an empty list, meaning it needs no type converters.
    _typeConvertersMap.put(ProgressDao.class, Collections.emptyList());
    return _typeConvertersMap;
  }

  @Override
  public final ProgressDao dispatchDao() {
    // Double-checked lazy setup: once the DAO exists, this read returns it without locking.
    // Example: two threads call at once and both see null; one builds the DAO under the lock, and
    // the other then finds it set and returns that same instance.
    if (this.progressDao != null) {
      return this.progressDao;
    } else {
      synchronized(this) {
        if(this.progressDao == null) {
          this.progressDao = new ProgressDaoImpl(this);
        }
        return this.progressDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Fails on the main thread unless main-thread queries are allowed, because the delete,
    // checkpoint and VACUUM below block.
    assertNotMainThread();
    final SupportSQLiteDatabase _db = getOpenHelper().getWritableDatabase();
    try {
      beginTransaction();
      _db.execSQL("DELETE FROM `progress`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // Running in finally means the checkpoint runs even when the delete throws; it copies
      // write-ahead log pages into the main file before compaction.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction. When this call was nested in an outer transaction,
      // endTransaction only closes the inner level and the compaction is skipped.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }
}
