package app.data.dao;

import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

/**
 * Inserts all items between roomDatabase.beginTransaction() and the endTransaction() in finally.
 */
public final class ReleaseFeatureListInsertCallable implements Callable {
    public final List items;
    public final ReleaseFeatureDaoImpl owner;

    public ReleaseFeatureListInsertCallable(ReleaseFeatureDaoImpl releaseFeatureDaoImpl, List list) {
        this.owner = releaseFeatureDaoImpl;
        this.items = list;
    }

    @Override
    public final Object call() throws Exception {
        ReleaseFeatureDaoImpl releaseFeatureDaoImpl = this.owner;
        RoomDatabase roomDatabase = releaseFeatureDaoImpl.database;
        roomDatabase.beginTransaction();
        try {
            releaseFeatureDaoImpl.insertAdapter.insert(this.items);
            // unit is set before setTransactionSuccessful(). endTransaction() runs whether or not the insert throws.
            kotlin.Unit unit = kotlin.Unit.INSTANCE;
            roomDatabase.setTransactionSuccessful();
            return unit;
        } finally {
            roomDatabase.endTransaction();
        }
    }
}
