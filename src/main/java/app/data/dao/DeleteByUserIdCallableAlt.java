/*
 * Runs the owner's shared getReleasesInRelease statement, with userId bound to its single
 * placeholder, inside a transaction, and returns Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class DeleteByUserIdCallableAlt implements Callable {
    public final ReleaseDaoImpl owner;
    public final String userId;

    public DeleteByUserIdCallableAlt(ReleaseDaoImpl owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public Object call() throws Exception {
        ReleaseDaoImpl release = this.owner;
        SharedSQLiteStatement _stmt = this.owner.getReleasesInRelease;
        RoomDatabase __db = release.database;
        SupportSQLiteStatement _stmt2 = _stmt.acquire();
        _stmt2.bindString(1, this.userId);
        // The outer finally hands the statement back for reuse even when the transaction fails;
        // endTransaction always runs, and the change commits only if executeUpdateDelete returned
        // normally.
        try {
            __db.beginTransaction();
            try {
                // The count of affected rows is discarded.
                _stmt2.executeUpdateDelete();
                __db.setTransactionSuccessful();
                Unit unit = Unit.INSTANCE;
                return unit;
            } finally {
                __db.endTransaction();
            }
        } finally {
            _stmt.release(_stmt2);
        }
    }
}
