/*
 * Runs the rating DAO's shared update statement once inside a transaction. It binds a rating, an
 * optional note and a release id, then hands the statement back to the shared statement holder.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserReleaseUpsertCallable implements Callable {
    public final RatingDaoImpl releaseDao;
    public final int rating;
    public final String note;
    public final String releaseId;

    public UserReleaseUpsertCallable(RatingDaoImpl ratingDaoImpl, int i, String str, String str2) {
        this.releaseDao = ratingDaoImpl;
        this.rating = i;
        this.note = str;
        this.releaseId = str2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        RatingDaoImpl ratingDao = this.releaseDao;
        SharedSQLiteStatement upsertStatement = ratingDao.upsertAdapter;
        RoomDatabase database = ratingDao.database;
        // Borrows the shared compiled statement; it must be handed back through release, which the
        // outer finally does.
        SupportSQLiteStatement statement = upsertStatement.acquire();
        // Parameter order is rating, then note or null, then release id, and it must match the
        // placeholders of the shared statement.
        statement.bindLong(1, (long) this.rating);
        String note = this.note;
        if (note == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, note);
        }
        statement.bindString(3, this.releaseId);
        try {
            // endTransaction in the inner finally rolls the update back if
            // setTransactionSuccessful was not reached.
            database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            // Runs even when the update or transaction throws, so the shared statement is always
            // handed back.
            upsertStatement.release(statement);
        }
    }
}
