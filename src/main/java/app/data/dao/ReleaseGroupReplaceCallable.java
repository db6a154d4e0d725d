package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;

public final class ReleaseGroupReplaceCallable implements Callable {
    public final ActorDaoImpl dao;
    public final List items;

    public ReleaseGroupReplaceCallable(ActorDaoImpl dao, List items){ this.dao = dao;
        this.items = items;
    }

    @Override
    public final Object call() throws Exception {
        ActorDaoImpl dao = this.dao;
        I1.q_2 database = dao.database;
        database.c();

        try {
            // Runs profileDelete's e over all items between c and q. k in finally runs even if e
            // throws.
            dao.profileDelete.insert(this.items);
            database.q();
            return kotlin.Unit.INSTANCE;
        } finally {
            database.k();
        }
    }
}
