package app.data.dao;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import androidx.room.RoomDatabase;

/**
 * Mode 0 inserts through source as a NorleRelDaoImpl and returns kotlin.Unit.INSTANCE. Any other mode inserts
 * through a ReleaseDaoImpl and returns whatever g produces.
 */
public final class ListInsertCallable implements Callable {
    public final int mode;
    public final List items;
    public final Object source;

    public ListInsertCallable(Object source, List items, int mode) {
        this.mode = mode;
        this.source = source;
        this.items = items;
    }

    @Override
    public final Object call() {
        switch (this.mode) {
            case 0: {
                NorleRelDaoImpl norleRelDaoImpl = (NorleRelDaoImpl) this.source;
                RoomDatabase roomDatabase = norleRelDaoImpl.database;
                roomDatabase.beginTransaction();
                try {
                    norleRelDaoImpl.norleRelInsertAdapter.insert(this.items);
                    roomDatabase.setTransactionSuccessful();
                    // The return value is produced after setTransactionSuccessful(), and the finally still runs endTransaction()
                    // before the method exits.
                    return kotlin.Unit.INSTANCE;
                } finally {
                    roomDatabase.endTransaction();
                }
            }
            default: {
                ReleaseDaoImpl releaseDaoImpl = (ReleaseDaoImpl) this.source;
                RoomDatabase roomDatabase = releaseDaoImpl.database;
                roomDatabase.beginTransaction();
                java.util.List insertedIds;
                try {
                    // items must be an ArrayList here. Any other List fails the cast.
                    insertedIds = releaseDaoImpl.getFinishedReleasesByActor.insertAndReturnIdsList((ArrayList) this.items);
                    roomDatabase.setTransactionSuccessful();
                } finally {
                    roomDatabase.endTransaction();
                }
                return insertedIds;
            }
        }
    }
}
