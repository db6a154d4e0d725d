/*
 * Runs one update through the DownloadDaoImpl's shared removeTracksAdapter statement inside one
 * transaction. It binds a download status, failure reason and attempt count, then the release,
 * track and user identifiers in positions 4 to 6. The statement is taken from the adapter at the
 * start of call and handed back in the outer finally, whatever happens during the update.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.DownloadFailureReason;
import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class ReleaseStatusUpdateCallable implements Callable<Unit> {
    public final int downloadAttempt;
    public final DownloadDaoImpl dao;
    public final DownloadFailureReason failureReason;
    public final DownloadStatus2 status;

    public final String releaseId;
    public final String trackId;
    public final String userId;

    /**
     * The constructor takes the values in the order they are bound: status, reason, attempt, then
     * release, track and user.
     */
    public ReleaseStatusUpdateCallable(DownloadDaoImpl downloadDaoImpl, DownloadStatus2 defaultDownloadStatus, DownloadFailureReason downloadFailureReason, int downloadAttempt, String releaseId, String trackId, String userId) {
        this.dao = downloadDaoImpl;
        this.status = defaultDownloadStatus;
        this.failureReason = downloadFailureReason;
        this.downloadAttempt = downloadAttempt;
        this.releaseId = releaseId;
        this.trackId = trackId;
        this.userId = userId;
    }

    @Override
    public Unit call() throws Exception {
        SupportSQLiteStatement statement = this.dao.removeTracksAdapter.acquire();
        // A status that Converters maps to null binds NULL in position 1.
        String status = Converters.fromDownloadStatus(this.status);
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        DownloadFailureReason failureReason = this.failureReason;
        // A null reason binds NULL; otherwise its enum constant name is stored.
        String reason = failureReason != null ? failureReason.name() : null;
        if (reason == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, reason);
        }
        // The int attempt count is widened to long for bindLong, so 2 binds as 2L.
        statement.bindLong(3, (long) this.downloadAttempt);
        statement.bindString(4, this.releaseId);
        statement.bindString(5, this.trackId);
        statement.bindString(6, this.userId);
        // setTransactionSuccessful() follows executeUpdateDelete() only on success; endTransaction() and the statement hand-back through release() run on
        // every path.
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
            this.dao.removeTracksAdapter.release(statement);
        }
    }
}
