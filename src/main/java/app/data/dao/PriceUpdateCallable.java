/*
 * Runs one update through the DownloadDaoImpl's shared deleteReleaseAdapter statement inside a
 * transaction. It binds a download status and then the user, release and track identifiers. Each
 * call takes the statement from the adapter and hands it back in the outer finally, so the next
 * caller can reuse it.
 */
package app.data.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.DownloadStatus2;
import app.coroutines.internal.Converters;
import kotlin.Unit;

import java.util.concurrent.Callable;

public final class PriceUpdateCallable implements Callable<Unit> {
    public final DownloadDaoImpl dao;
    public final DownloadStatus2 status;

    public final String trackId;
    public final String releaseId;
    public final String userId;

    public PriceUpdateCallable(DownloadDaoImpl downloadDaoImpl, DownloadStatus2 downloadStatus, String userId, String releaseId, String trackId) {
        this.dao = downloadDaoImpl;
        this.status = downloadStatus;
        this.userId = userId;
        this.releaseId = releaseId;
        this.trackId = trackId;
    }

    @Override
    public Unit call() throws Exception {
        SupportSQLiteStatement statement = this.dao.deleteReleaseAdapter.acquire();
        String status = Converters.fromDownloadStatus(this.status);
        // A status that Converters maps to null binds NULL in position 1.
        if (status == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, status);
        }
        // Positions 2 to 4 take the user, release and track ids in that order and must match the
        // placeholders of the SQL behind deleteReleaseAdapter.
        statement.bindString(2, this.userId);
        statement.bindString(3, this.releaseId);
        statement.bindString(4, this.trackId);
        // setTransactionSuccessful() is reached only when executeUpdateDelete() returns normally; endTransaction() and the adapter's release() run on every
        // path.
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
            this.dao.deleteReleaseAdapter.release(statement);
        }
    }
}
