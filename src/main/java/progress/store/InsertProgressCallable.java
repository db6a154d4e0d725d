package progress.store;

import androidx.room.RoomDatabase;

import java.util.concurrent.Callable;

import kotlin.Unit;
import progress.entity.ProgressRecord;

/**
 * Inserts or replaces the progress record inside a transaction.
 */
public final class InsertProgressCallable implements Callable
{
    public final ProgressDaoImpl dao;
    public final ProgressRecord progress;

    public InsertProgressCallable(ProgressDaoImpl dao, ProgressRecord progress) {
                this.dao = dao;
                this.progress = progress;
            }

    @Override
    public final Object call() throws Exception {
        RoomDatabase roomDatabase = this.dao.db;
        // endTransaction() runs in the finally block even when the adapter throws. __result is only set after
        // setTransactionSuccessful(), so a failure propagates instead of returning.
        roomDatabase.beginTransaction();
        Unit __result;
        try {
            ProgressInsertionAdapter progressInsertionAdapterVar =
                    this.dao.progressInsertionAdapter;
            progressInsertionAdapterVar.insert(this.progress);
            roomDatabase.setTransactionSuccessful();
            __result = Unit.INSTANCE;
        }
        finally {
            roomDatabase.endTransaction();
        }
        return __result;
    }
}
