/*
 * Passes the items list to the owner's getReleaseTitle object inside one transaction and returns
 * Unit.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import kotlin.Unit;

public final class InsertListCallable implements Callable {
    public final ReleaseDaoImpl owner;
    public final ArrayList items;

    public InsertListCallable(ReleaseDaoImpl owner, ArrayList items) {
        this.owner = owner;
        this.items = items;
    }

    @Override
    public Object call() throws Exception {
        ReleaseDaoImpl release = this.owner;
        RoomDatabase __db = release.database;
        __db.beginTransaction();
        try {
            // If this throws, setTransactionSuccessful is skipped and endTransaction rolls back
            // everything the call wrote, so none of the items are kept.
            release.getReleaseTitle.e(items);
            __db.setTransactionSuccessful();
            Unit unit = Unit.INSTANCE;
            return unit;
        } finally {
            __db.endTransaction();
        }
    }
}
