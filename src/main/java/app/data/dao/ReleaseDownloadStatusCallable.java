/*
 * Runs one bulk status update as a Callable. It borrows the DAO's shared update statement, binds
 * the converted status, the release id and the user id, and executes the update inside a
 * transaction on the DAO's database. The statement goes back to its SharedSQLiteStatement in the
 * outer finally, after the transaction has ended, whether the update succeeds or throws.
 */
package app.data.dao;

import java.util.concurrent.Callable;

import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.SharedSQLiteStatement;
import androidx.room.RoomDatabase;

/**
 * Sets one status on all download rows of a release for one user (updateStatus of ContentDao):
 * status to position 1, release to 2, user to 3 of updateAttemptAdapter's statement.
 */
public final class ReleaseDownloadStatusCallable implements Callable {
    public final DownloadDaoImpl owner;
    public final String releaseId;
    public final String userId;
    public final DownloadStatus2 status;

    public ReleaseDownloadStatusCallable(DownloadDaoImpl owner, String releaseId, String userId, DownloadStatus2 status) {
        this.owner = owner;
        this.releaseId = releaseId;
        this.userId = userId;
        this.status = status;
    }

    @Override
    public final Object call() throws Exception {
        // Acquire and release must be paired on this same shared statement, because Room reuses
        // one compiled statement while it is not in use.
        SharedSQLiteStatement sharedStatement = owner.updateAttemptAdapter;
        RoomDatabase roomDatabase = owner.database;
        SupportSQLiteStatement acquired = sharedStatement.acquire();
        String statusValue = Converters.fromDownloadStatus(status);
        // A null converted value has to go through bindNull, because bindString does not accept
        // null.
        if (statusValue == null) {
            acquired.bindNull(1);
        } else {
            acquired.bindString(1, statusValue);
        }
        acquired.bindString(2, releaseId);
        acquired.bindString(3, userId);
        try {
            roomDatabase.beginTransaction();
            try {
                // The count of affected rows is dropped. The callable returns Unit, so a coroutine
                // caller learns only of success or of the exception.
                acquired.executeUpdateDelete();
                roomDatabase.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                roomDatabase.endTransaction();
            }
        } finally {
            sharedStatement.release(acquired);
        }
    }
}
