/*
 * Runs one update through the DownloadDaoImpl's shared markFinishedAdapter statement inside a
 * transaction. It binds DownloadStatus2.FAILED as the status, then the given failure reason, then
 * the release, track and user identifiers. The statement is acquired at the start of call and
 * handed back in the outer finally.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.DownloadFailureReason;
import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ReleaseFailedUpdateCallable implements Callable<Unit> {
    public final DownloadDaoImpl dao;
    public final DownloadFailureReason failureReason;

    public final String releaseId;
    public final String trackId;
    public final String userId;

    /**
     * The constructor takes the identifiers in the same order they are bound: release, track,
     * user.
     */
    public ReleaseFailedUpdateCallable(DownloadDaoImpl downloadDaoImpl, DownloadFailureReason downloadFailureReason, String releaseId, String trackId, String userId) {
        this.dao = downloadDaoImpl;
        this.failureReason = downloadFailureReason;
        this.releaseId = releaseId;
        this.trackId = trackId;
        this.userId = userId;
    }

    @Override
    public Unit call() throws Exception {
        SupportSQLiteStatement statement = this.dao.markFinishedAdapter.acquire();
        // The status is always FAILED, not taken from a field; its string comes from Converters,
        // and NULL is bound if that string is null.
        String status = Converters.fromDownloadStatus(DownloadStatus2.FAILED);
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        DownloadFailureReason downloadFailureReason = this.failureReason;
        // The reason is stored by enum constant name; a null reason binds NULL in position 2.
        String reason = downloadFailureReason != null ? downloadFailureReason.name() : null;
        if (reason == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, reason);
        }
        // Positions 3 to 5 must match the placeholders of the SQL behind markFinishedAdapter.
        statement.bindString(3, this.releaseId);
        statement.bindString(4, this.trackId);
        statement.bindString(5, this.userId);
        // setTransactionSuccessful() follows executeUpdateDelete() only on success; endTransaction() and the hand-back through release() run on every path.
        try {
            this.dao.database.beginTransaction();
            try {
                statement.executeUpdateDelete();
                this.dao.database.setTransactionSuccessful();
                return Unit.INSTANCE;
            } finally {
                this.dao.database.endTransaction();
            }
        } finally {
            this.dao.markFinishedAdapter.release(statement);
        }
    }
}
