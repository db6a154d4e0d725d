/*
 * Runs the owner's shared delete statement for one release id inside a transaction and returns
 * Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

import kotlin.Unit;

public final class ReleaseDeleteCallable implements Callable {
    public final String releaseId;
    public final PlaybackSpeedDaoImpl owner;

    public ReleaseDeleteCallable(PlaybackSpeedDaoImpl owner, String releaseId) {
        this.owner = owner;
        this.releaseId = releaseId;
    }

    @Override
    public final Object call() throws Exception {
        SharedSQLiteStatement deleteAdapter = owner.deleteAdapter;
        RoomDatabase database = owner.database;
        // acquire() hands out the owner's compiled statement; the outer finally returns it through
        // release() even when the update or the transaction throws.
        SupportSQLiteStatement _stmt = deleteAdapter.acquire();

        // A null id is bound as SQL NULL instead of being passed to bindString.
        if (releaseId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, releaseId);
        }
        Unit result;
        try {
            database.beginTransaction();
            try {
                // The transaction is marked successful only after executeUpdateDelete returns;
                // otherwise endTransaction rolls it back.
                _stmt.executeUpdateDelete();
                database.setTransactionSuccessful();
                result = Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            deleteAdapter.release(_stmt);
        }
        return result;
    }

}
