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
        database.beginTransaction();

        try {
            // insertionAdapter's e covers every item between c and q. k in finally runs even if e
            // throws.
            dao.insertionAdapter.insert(this.items);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
