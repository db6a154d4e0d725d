/*
 * Runs ReleaseDaoImpl's replaceReleaseEntries statement on the given items inside one transaction
 * and returns what its g method returns.
 */
package app.data.dao;

import androidx.room.RoomDatabase;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReplaceItemsTransactionCallable implements Callable {
    private final ReleaseDaoImpl dao;
    private final List items;

    public ReplaceItemsTransactionCallable(ReleaseDaoImpl dao, List items) {
        this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        RoomDatabase db = dao.database;
        db.beginTransaction();
        try {
            ReplaceReleaseEntriesStatement statement = dao.replaceReleaseEntries;
            // If g throws, setTransactionSuccessful is skipped and endTransaction rolls back any
            // changes made in the transaction.
            Object result = statement.g(items);
            db.setTransactionSuccessful();
            return result;
        } finally {
            db.endTransaction();
        }
    }
}
