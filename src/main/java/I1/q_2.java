package I1;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;
import androidx.sqlite.db.SupportSQLiteStatement;

import android.database.Cursor;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Thin adapter: androidx.room.RoomDatabase (room-runtime 2.6.1) under the name the generated
 * _Impl classes and DAOs use, mapping the member letters to the library's members.
 */
public abstract class q_2 extends RoomDatabase {

    protected abstract InvalidationTracker e();

    protected abstract SupportSQLiteOpenHelper f(DatabaseConfiguration configuration);

    public abstract List g(LinkedHashMap autoMigrationSpecs);

    public abstract Set<Class<Object>> i();

    protected abstract Map<Class<?>, List<Class<?>>> j();

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return e();
    }

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        return f(configuration);
    }

    @Override
    @SuppressWarnings("unchecked")
    public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return g(new LinkedHashMap(specs));
    }

    @Override
    @SuppressWarnings({"unchecked", "rawtypes"})
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return (Set) i();
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        return j();
    }

    /** Deletes every row of every table the schema holds, in one transaction. */
    @Override
    public void clearAllTables() {
        assertNotMainThread();
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            db.beginTransaction();
            try (Cursor cursor = db.query("SELECT name FROM sqlite_master WHERE type = 'table'"
                    + " AND name NOT IN ('room_master_table', 'android_metadata', 'sqlite_sequence')")) {
                while (cursor.moveToNext()) {
                    db.execSQL("DELETE FROM `" + cursor.getString(0) + "`");
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) {
                db.execSQL("VACUUM");
            }
        }
    }

    public void b() {
        assertNotSuspendingTransaction();
    }

    public void c() {
        beginTransaction();
    }

    public SupportSQLiteStatement d(String sql) {
        return compileStatement(sql);
    }

    public void k() {
        endTransaction();
    }

    public void l(SupportSQLiteDatabase db) {
        internalInitInvalidationTracker(db);
    }

    public void q() {
        setTransactionSuccessful();
    }
}
