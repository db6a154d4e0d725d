package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import java.util.concurrent.Callable;
import kotlin.Unit;

/**
 * Runs the shared updateAdapter statement of RatingDaoImpl with userId bound to parameter 1, and
 * returns Unit.
 */
public final class DeleteByUserCallable implements Callable {
    public final RatingDaoImpl owner;
    public final String userId;

    public DeleteByUserCallable(RatingDaoImpl owner, String userId) {
        this.owner = owner;
        this.userId = userId;
    }

    @Override
    public Object call() throws Exception {
        RatingDaoImpl rating = this.owner;
        SharedSQLiteStatement _stmt = this.owner.updateAdapter;
        RoomDatabase __db = rating.database;
        SupportSQLiteStatement _stmt2 = _stmt.acquire();
        _stmt2.bindString(1, this.userId);
        // The outer finally gives the statement back even if beginTransaction() throws. The inner finally runs
        // endTransaction() whether executeUpdateDelete() succeeds or throws, while setTransactionSuccessful() runs only after executeUpdateDelete() returns normally.
        try {
            __db.beginTransaction();
            try {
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
