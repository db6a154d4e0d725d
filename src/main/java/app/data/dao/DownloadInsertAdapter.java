/*
 * Binds a DownloadItemEntity to the nine placeholders of an INSERT OR REPLACE into the download
 * table, so an entity whose key already exists replaces the old row. Bind positions follow the
 * column list in createQuery, and nullable fields bind NULL instead of a string.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.catalog.DownloadFailureReason;
import app.coroutines.internal.Converters;
import app.entity.DownloadItemEntity;

import java.time.LocalDateTime;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class DownloadInsertAdapter extends EntityInsertionAdapter<DownloadItemEntity> {
    public final DownloadDaoImpl dao;

    public DownloadInsertAdapter(DownloadDaoImpl downloadDaoImpl, BeatDatabase_Impl beatDatabaseImpl) {
        super(beatDatabaseImpl);
        this.dao = downloadDaoImpl;
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, DownloadItemEntity downloadItemEntity) {
        sqlStatement.bindString(1, downloadItemEntity.releaseId);
        sqlStatement.bindString(2, downloadItemEntity.trackId);
        sqlStatement.bindString(3, downloadItemEntity.userId);
        // url may be absent; a null url binds NULL in column 4.
        if (downloadItemEntity.url == null) {
            sqlStatement.bindNull(4);
        } else {
            sqlStatement.bindString(4, downloadItemEntity.url);
        }
        sqlStatement.bindString(5, downloadItemEntity.targetFilePath);
        // The status is stored as the string that Converters.fromDownloadStatus returns; a null
        // result becomes NULL in column 6.
        String c = Converters.fromDownloadStatus(downloadItemEntity.status);
        if (c == null) {
            sqlStatement.bindNull(6);
        } else {
            sqlStatement.bindString(6, c);
        }
        DownloadFailureReason downloadFailureReason = downloadItemEntity.failureReason;
        // The failure reason is stored by enum constant name, so renaming a constant changes what
        // new rows hold; a null reason binds NULL.
        String downloadFailureReason2 = downloadFailureReason != null ? downloadFailureReason.name() : null;
        if (downloadFailureReason2 == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindString(7, downloadFailureReason2);
        }
        // The int attempt count is widened to long for bindLong.
        sqlStatement.bindLong(8, (long) downloadItemEntity.downloadAttempt);
        LocalDateTime localDateTime = downloadItemEntity.addedAt;
        // added_at is stored as the ISO-8601 text from LocalDateTime.toString(); a null timestamp
        // binds NULL.
        String localDateTime2 = localDateTime != null ? localDateTime.toString() : null;
        if (localDateTime2 == null) {
            sqlStatement.bindNull(9);
        } else {
            sqlStatement.bindString(9, localDateTime2);
        }
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `download` (`release_id`,`track_id`,`user_id`,`url`,`target_file_path`,`status`,`failure_reason`,`download_attempt`,`added_at`) VALUES (?,?,?,?,?,?,?,?,?)";
    }
}
