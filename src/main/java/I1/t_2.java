package I1;

import androidx.room.DatabaseConfiguration;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * Thin adapter: androidx.room.RoomOpenHelper (room-runtime 2.6.1) with its Delegate (a_2) and
 * ValidationResult (b_2) under the names the generated _Impl classes use.
 */
public class t_2 extends RoomOpenHelper {

    public t_2(DatabaseConfiguration configuration, a_2 delegate, String identityHash, String legacyHash) {
        super(configuration, delegate, identityHash, legacyHash);
    }

    /** RoomOpenHelper.Delegate: a=createAllTables, b=dropAllTables, c=onCreate, d=onOpen, e=onPreMigrate, f=onValidateSchema. */
    public abstract static class a_2 extends RoomOpenHelper.Delegate {

        public a_2(int version) {
            super(version);
        }

        public abstract void a(SupportSQLiteDatabase db);

        public abstract void b(SupportSQLiteDatabase db);

        public abstract void c(SupportSQLiteDatabase db);

        public abstract void d(SupportSQLiteDatabase db);

        public void e(SupportSQLiteDatabase db) {
        }

        public b_2 f(SupportSQLiteDatabase db) {
            return new b_2(true, null);
        }

        @Override
        public final void createAllTables(SupportSQLiteDatabase db) {
            a(db);
        }

        @Override
        public final void dropAllTables(SupportSQLiteDatabase db) {
            b(db);
        }

        @Override
        public final void onCreate(SupportSQLiteDatabase db) {
            c(db);
        }

        @Override
        public final void onOpen(SupportSQLiteDatabase db) {
            d(db);
        }

        @Override
        public final void onPreMigrate(SupportSQLiteDatabase db) {
            e(db);
        }

        @Override
        public final RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
            return f(db);
        }
    }

    /** RoomOpenHelper.ValidationResult(isValid, expectedFoundMsg). */
    public static class b_2 extends RoomOpenHelper.ValidationResult {

        public b_2(boolean isValid, String expectedFoundMsg) {
            super(isValid, expectedFoundMsg);
        }
    }
}
