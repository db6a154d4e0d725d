/*
 * Runs one prepared statement from DownloadDaoImpl's insertFinishedAdapter. It binds first, second
 * and the converted status at indices 1 to 3, executes the statement in its own transaction and
 * returns kotlin.Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ReleaseFeatureUpdateCallable implements Callable {
    public final DownloadStatus2 status;
    public final DownloadDaoImpl owner;
    public final String first;
    public final String second;

    public ReleaseFeatureUpdateCallable(DownloadDaoImpl downloadDaoImpl, String first, String second, DownloadStatus2 status) {
        this.owner = downloadDaoImpl;
        this.first = first;
        this.second = second;
        this.status = status;
    }

    @Override
    public final Object call() throws Exception {
        DownloadDaoImpl downloadDaoImpl = this.owner;
        SharedSQLiteStatement sharedStatement = downloadDaoImpl.insertFinishedAdapter;
        RoomDatabase roomDatabase = downloadDaoImpl.database;
        // The statement comes from the DAO's shared instance, so the values bound below replace
        // any earlier ones, and the statement is handed back in the outer finally.
        SupportSQLiteStatement acquired = sharedStatement.acquire();
        acquired.bindString(1, this.first);
        acquired.bindString(2, this.second);
        // A null from the converter is stored as SQL NULL at index 3.
        String fromDownloadStatus = Converters.fromDownloadStatus(this.status);
        if (fromDownloadStatus == null) {
            acquired.bindNull(3);
        } else {
            acquired.bindString(3, fromDownloadStatus);
        }
        kotlin.Unit unit;
        // endTransaction() runs in the inner finally and sharedStatement.release(acquired) in the outer one. acquired
        // is therefore passed back even if the transaction steps throw.
        try {
            roomDatabase.beginTransaction();
            try {
                acquired.executeUpdateDelete();
                // The transaction is marked successful only after executeUpdateDelete returns, so
                // a failing statement is rolled back by endTransaction.
                roomDatabase.setTransactionSuccessful();
                unit = kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(acquired);
        }
        return unit;
    }
}
