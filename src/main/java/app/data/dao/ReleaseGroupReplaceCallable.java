package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

public final class ReleaseGroupReplaceCallable implements Callable {
    public final ActorDaoImpl dao;
    public final List items;

    public ReleaseGroupReplaceCallable(ActorDaoImpl dao, List items){ this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        ActorDaoImpl dao = this.dao;
        RoomDatabase database = dao.database;
        database.beginTransaction();

        try {
            // Runs profileDelete's insert over all items between beginTransaction and setTransactionSuccessful. endTransaction in finally runs even if insert
            // throws.
            dao.profileDelete.insert(this.items);
            database.setTransactionSuccessful();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.endTransaction();
        }
    }
}
