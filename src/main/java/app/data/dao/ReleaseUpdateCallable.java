/*
 * Runs one prepared statement from DownloadDaoImpl's clearDownloadsAdapter. It binds the converted
 * status and three strings, executes the statement in its own transaction and returns kotlin.Unit.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

public final class ReleaseUpdateCallable implements Callable {
    public final DownloadStatus2 status;
    public final DownloadDaoImpl owner;
    public final String first;
    public final String second;
    public final String third;

    public ReleaseUpdateCallable(DownloadDaoImpl owner, DownloadStatus2 status, String first, String second, String third) {
        this.owner = owner;
        this.status = status;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final Object call() throws Exception {
        DownloadDaoImpl downloadDaoImpl = this.owner;
        SharedSQLiteStatement sharedStatement = downloadDaoImpl.clearDownloadsAdapter;
        RoomDatabase roomDatabase = downloadDaoImpl.database;
        SupportSQLiteStatement acquired = sharedStatement.acquire();
        // The status goes to index 1 and the three strings to 2, 3 and 4 in constructor order;
        // ReleaseFeatureUpdateCallable binds its status last instead.
        String fromDownloadStatus = Converters.fromDownloadStatus(this.status);
        if (fromDownloadStatus == null) {
            acquired.bindNull(1);
        } else {
            acquired.bindString(1, fromDownloadStatus);
        }
        acquired.bindString(2, this.first);
        acquired.bindString(3, this.second);
        acquired.bindString(4, this.third);
        kotlin.Unit unit;
        // The nesting makes endTransaction() run first. sharedStatement.release(acquired) then runs on every path,
        // including when roomDatabase.beginTransaction() itself throws.
        try {
            roomDatabase.beginTransaction();
            try {
                acquired.executeUpdateDelete();
                // Success is marked only after executeUpdateDelete returns, so if it throws,
                // endTransaction rolls the change back.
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
