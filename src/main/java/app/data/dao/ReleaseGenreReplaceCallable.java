/*
 * Inserts a list of release genres through the ReleaseGenreDaoImpl's insertion adapter as a single
 * transaction and returns Unit.
 */
package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

public final class ReleaseGenreReplaceCallable implements Callable {
    public final ReleaseGenreDaoImpl dao;
    public final List items;

    public ReleaseGenreReplaceCallable(ReleaseGenreDaoImpl dao, List items){ this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseGenreDaoImpl dao = this.dao;
        RoomDatabase database = dao.database;
        // beginTransaction precedes try, so endTransaction is paired only with an opened
        // transaction. Without setTransactionSuccessful, the inserts roll back.
        database.beginTransaction();

        try {
            // insertionAdapter's insert covers every item between beginTransaction and setTransactionSuccessful. endTransaction in finally runs even if insert
            // throws.
            dao.insertionAdapter.insert(this.items);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
