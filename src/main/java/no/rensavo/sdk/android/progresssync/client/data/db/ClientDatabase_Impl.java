/*
 * Room database for one `progress` table that stores playback progress per user and entity.
 * createOpenHelper supplies a schema-version-3 delegate that creates, drops and validates the
 * table and that wires the invalidation tracker when the database opens. progressDao hands out one
 * shared DAO that is created lazily. clearAllTables empties the table and then compacts the file.
 */
package no.rensavo.sdk.android.progresssync.client.data.db;

import androidx.sqlite.db.SupportSQLiteDatabase;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;

import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;

import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.progresssync.db.ProgressDao;
import app.progresssync.db.ProgressDao2;

import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class ClientDatabase_Impl extends ClientDatabase {
    public volatile ProgressDao2 _progressDao;

    @Override // I1.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration openHelperConfig) {
        // The first hash string passed here is the one createAllTables writes into
        // room_master_table, so a freshly created file passes Room's identity check.
        return openHelperConfig.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(openHelperConfig.context, openHelperConfig.name, new RoomOpenHelper(openHelperConfig, new RoomOpenHelper.Delegate(3) {
            @Override // I1.RoomOpenHelper.Delegate
            public final void createAllTables(SupportSQLiteDatabase db) {
                // The composite primary key allows one row per user, entity identifier and entity
                // type. Only date_changed and the three key columns are NOT NULL; the progress id
                // and every position column may be null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`progress_id` TEXT, `date_changed` INTEGER NOT NULL, `entity_type` TEXT NOT NULL, `entity_identifier` TEXT NOT NULL, `user_id` TEXT NOT NULL, `stop_position` INTEGER, `position_selector` TEXT, `position_ratio` REAL, `position_type` TEXT, PRIMARY KEY(`user_id`, `entity_identifier`, `entity_type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE keeps a single identity row, so running this again never adds
                // a duplicate.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7bc80cbdb25feecd7f4906a1174e558')");
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `progress`");
                List arrayList = ClientDatabase_Impl.this.mCallbacks;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void onCreate(SupportSQLiteDatabase db) {
                List arrayList = ClientDatabase_Impl.this.mCallbacks;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void onOpen(SupportSQLiteDatabase db) {
                // mDatabase must be set before internalInitInvalidationTracker uses the
                // connection. User callbacks hear onOpen only after both steps are done.
                ClientDatabase_Impl.this.mDatabase = db;
                ClientDatabase_Impl.this.internalInitInvalidationTracker(db);
                List arrayList = ClientDatabase_Impl.this.mCallbacks;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void onPreMigrate(SupportSQLiteDatabase db) {
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                // Each column is described as name, type, not-null, primary-key position and
                // default. Positions 1 to 3 on user_id, entity_identifier and entity_type follow
                // the PRIMARY KEY order, and 0 means the column is not in the key.
                HashMap hashMap = new HashMap(9);
                hashMap.put("progress_id", new TableInfo.Column("progress_id", "TEXT", false, 0, null, 1));
                hashMap.put("date_changed", new TableInfo.Column("date_changed", "INTEGER", true, 0, null, 1));
                hashMap.put("entity_type", new TableInfo.Column("entity_type", "TEXT", true, 3, null, 1));
                hashMap.put("entity_identifier", new TableInfo.Column("entity_identifier", "TEXT", true, 2, null, 1));
                hashMap.put("user_id", new TableInfo.Column("user_id", "TEXT", true, 1, null, 1));
                hashMap.put("stop_position", new TableInfo.Column("stop_position", "INTEGER", false, 0, null, 1));
                hashMap.put("position_selector", new TableInfo.Column("position_selector", "TEXT", false, 0, null, 1));
                hashMap.put("position_ratio", new TableInfo.Column("position_ratio", "REAL", false, 0, null, 1));
                hashMap.put("position_type", new TableInfo.Column("position_type", "TEXT", false, 0, null, 1));
                // The two empty sets declare no foreign keys and no indices, so a table on disk
                // with either would fail validation.
                HashSet putColumn = new HashSet(0);
                TableInfo tableInfo = new TableInfo("progress", hashMap, putColumn, new HashSet(0));
                TableInfo read = TableInfo.read(db, "progress");
                // When the schemas differ, the message holds both the expected and the found table
                // description, so the mismatch can be read from the error.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, "progress(no.rensavo.sdk.android.progresssync.client.data.model.db.ProgressEntity).\n Expected:\n" + tableInfo + "\n Found:\n" + read);
            }
        }, "a7bc80cbdb25feecd7f4906a1174e558", "040c2d6eb100a15c901c6b5d5b636403"), false, false));
    }

    @Override
    public final void clearAllTables() {
        // Room's check throws if this is called on the main thread, because the delete, checkpoint
        // and VACUUM all block.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            _db.execSQL("DELETE FROM `progress`");
            super.setTransactionSuccessful();
        } finally {
            // The transaction ends in finally whether or not the delete succeeded. A failed delete
            // is then rolled back instead of left open.
            super.endTransaction();
            // A FULL checkpoint moves write-ahead-log contents into the main file before VACUUM.
            // The cursor is closed at once because only the side effect is wanted.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite refuses VACUUM inside a transaction, so it is skipped when the caller still
            // holds an outer one.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override // I1.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        // No shadow tables or views exist, so the tracker observes only `progress`.
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "progress");
    }

    @Override // I1.RoomDatabase
    public final List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
        return new ArrayList();
    }

    @Override // I1.RoomDatabase
    public final Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // I1.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // ProgressDao is registered with an empty list, meaning it needs no type converters.
        hashMap.put(ProgressDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase
    public final ProgressDao progressDao() {
        ProgressDao2 progressDao2;
        // This is double-checked locking on a volatile field. The fast path avoids the lock once
        // the DAO exists, and the re-check inside the lock makes sure concurrent first calls build
        // only one instance.
        if (this._progressDao != null) {
            return this._progressDao;
        }
        synchronized (this) {
            if (this._progressDao == null) {
                this._progressDao = new ProgressDao2(this);
            }
            progressDao2 = this._progressDao;
        }
        return progressDao2;
    }
}
