package no.rensavo.sdk.android.progresssync.client.data.db;

import I1.DatabaseConfiguration;
import I1.InvalidationTracker;
import I1.RoomDatabase;
import I1.RoomOpenHelper;

import K1.DBUtil;
import K1.TableInfo;

import M1.SupportSQLiteOpenHelper;

import Rg.ProgressDao;
import Rg.ProgressDao2;

import c2.AnnotationData;
import c2.ColumnSets;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of ClientDatabase. It holds one table, progress, at schema version 3.
 */
public final class ClientDatabase_Impl extends ClientDatabase {
    public volatile ProgressDao2 _progressDao;

    @Override // I1.RoomDatabase
    public final SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration openHelperConfig) {
        // The first hash must equal the value written to room_master_table in createAllTables. A
        // mismatch means the stored database is treated as a different schema.
        return openHelperConfig.sqliteOpenHelperFactory.create(new SupportSQLiteOpenHelper.Configuration(openHelperConfig.context, openHelperConfig.name, new RoomOpenHelper(openHelperConfig, new RoomOpenHelper.Delegate(3) {
            @Override // I1.RoomOpenHelper.Delegate
            public final void createAllTables(N1.b_2 db) {
                // Holds one row per user, entity identifier and entity type. progress_id is
                // nullable and is not part of the key. All position columns are nullable.
                db.execSQL("CREATE TABLE IF NOT EXISTS `progress` (`progress_id` TEXT, `date_changed` INTEGER NOT NULL, `entity_type` TEXT NOT NULL, `entity_identifier` TEXT NOT NULL, `user_id` TEXT NOT NULL, `stop_position` INTEGER, `position_selector` TEXT, `position_ratio` REAL, `position_type` TEXT, PRIMARY KEY(`user_id`, `entity_identifier`, `entity_type`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'a7bc80cbdb25feecd7f4906a1174e558')");
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void dropAllTables(N1.b_2 db) {
                // Only progress is dropped. The registered callbacks are iterated but not invoked
                // here.
                db.execSQL("DROP TABLE IF EXISTS `progress`");
                ArrayList arrayList = ClientDatabase_Impl.this.mCallbacks;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void onCreate(N1.b_2 db) {
                ArrayList arrayList = ClientDatabase_Impl.this.mCallbacks;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).getClass();
                    }
                }
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void onOpen(N1.b_2 db) {
                // The database is stored before the invalidation tracker is initialised, and both
                // happen before user callbacks run. Callbacks therefore see a ready database.
                ClientDatabase_Impl.this.mDatabase = db;
                ClientDatabase_Impl.this.internalInitInvalidationTracker(db);
                ArrayList arrayList = ClientDatabase_Impl.this.mCallbacks;
                if (arrayList != null) {
                    Iterator it = arrayList.iterator();
                    while (it.hasNext()) {
                        ((RoomDatabase.Callback) it.next()).onOpen(db);
                    }
                }
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final void onPreMigrate(N1.b_2 db) {
                // Removes FTS sync triggers before migrating. This schema declares no FTS tables.
                DBUtil.dropFtsSyncTriggers(db);
            }

            @Override // I1.RoomOpenHelper.Delegate
            public final RoomOpenHelper.ValidationResult onValidateSchema(N1.b_2 db) {
                // Expected shape of progress. The first Column argument is the column's position
                // in the primary key: user_id 1, entity_identifier 2, entity_type 3, all others 0.
                // It must agree with the CREATE TABLE statement.
                HashMap hashMap = new HashMap(9);
                hashMap.put("progress_id", new TableInfo.Column(0, 1, "progress_id", "TEXT", null, false));
                hashMap.put("date_changed", new TableInfo.Column(0, 1, "date_changed", "INTEGER", null, true));
                hashMap.put("entity_type", new TableInfo.Column(3, 1, "entity_type", "TEXT", null, true));
                hashMap.put("entity_identifier", new TableInfo.Column(2, 1, "entity_identifier", "TEXT", null, true));
                hashMap.put("user_id", new TableInfo.Column(1, 1, "user_id", "TEXT", null, true));
                hashMap.put("stop_position", new TableInfo.Column(0, 1, "stop_position", "INTEGER", null, false));
                hashMap.put("position_selector", new TableInfo.Column(0, 1, "position_selector", "TEXT", null, false));
                hashMap.put("position_ratio", new TableInfo.Column(0, 1, "position_ratio", "REAL", null, false));
                HashSet putColumn = ColumnSets.putColumn(hashMap, "position_type", new TableInfo.Column(0, 1, "position_type", "TEXT", null, false), 0);
                TableInfo tableInfo = new TableInfo("progress", hashMap, putColumn, new HashSet(0));
                TableInfo read = TableInfo.read(db, "progress");
                // Any difference in columns, types, nullability or key order fails validation. The
                // message then lists the expected table against the one found.
                if (tableInfo.equals(read)) {
                    return new RoomOpenHelper.ValidationResult(true, null);
                }
                return new RoomOpenHelper.ValidationResult(false, AnnotationData.concat("progress(no.rensavo.sdk.android.progresssync.client.data.model.db.ProgressEntity).\n Expected:\n", tableInfo, "\n Found:\n", read));
            }
        }, "a7bc80cbdb25feecd7f4906a1174e558", "040c2d6eb100a15c901c6b5d5b636403"), false, false));
    }

    @Override // I1.RoomDatabase
    public final InvalidationTracker createInvalidationTracker() {
        // There are no shadow or view tables, so only progress is tracked for invalidation.
        HashMap shadowTablesMap = new HashMap(0);
        HashMap viewTables = new HashMap(0);
        return new InvalidationTracker(this, shadowTablesMap, viewTables, "progress");
    }

    @Override // I1.RoomDatabase
    public final List getAutoMigrations(LinkedHashMap autoMigrationSpecs) {
        // No automatic migrations are declared, and none require specs.
        return new ArrayList();
    }

    @Override // I1.RoomDatabase
    public final Set<Class<Object>> getRequiredAutoMigrationSpecs() {
        return new HashSet();
    }

    @Override // I1.RoomDatabase
    public final Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        HashMap hashMap = new HashMap();
        // ProgressDao needs no type converters.
        hashMap.put(ProgressDao.class, Collections.emptyList());
        return hashMap;
    }

    @Override // no.rensavo.sdk.android.progresssync.client.data.db.ClientDatabase
    public final ProgressDao progressDao() {
        ProgressDao2 progressDao2;
        // Double-checked lazy initialisation. The volatile field lets the unlocked read see a
        // fully built DAO, and the locked recheck ensures at most one instance is ever created.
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
