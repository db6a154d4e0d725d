/*
 * Binds MediaProgressEntity objects to an INSERT OR REPLACE on media_progress for Room's
 * EntityInsertionAdapter, so a row whose key clashes with a stored row replaces it. The adapter
 * compiles the SQL from createQuery and calls bind for each entity it inserts. bind fills the
 * twelve placeholders in column order. Nullable fields become SQL NULL, timestamps become strings
 * through Converters, integer positions become longs and float ratios become doubles.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.coroutines.internal.Converters;
import app.entity.MediaProgressEntity;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class MediaProgressInserter extends EntityInsertionAdapter {
    /**
     * Owning DAO, reached for its converters field while timestamps are bound.
     */
    public final MediaProgressDaoImpl dao;

    public MediaProgressInserter(MediaProgressDaoImpl mediaProgressDaoImpl, BeatDatabase_Impl beatDatabase_Impl) {
        super(beatDatabase_Impl);
        this.dao = mediaProgressDaoImpl;
    }

    @Override
    public final String createQuery() {
        // The column order here fixes the indexes used in bind, from 1 for user_id to 12 for
        // remote_position_ratio.
        return "INSERT OR REPLACE INTO `media_progress` (`user_id`,`entity_id`,`entity_type`,`position_type`,`local_position_changed_at`,`remote_position_changed_at`,`local_position`,`remote_position`,`local_position_selector`,`local_position_ratio`,`remote_position_selector`,`remote_position_ratio`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        MediaProgressEntity mediaProgressEntity = (MediaProgressEntity) obj;

        // The first three fields are bound with no null check, unlike every field after them.
        sqliteStatement.bindString(1, mediaProgressEntity.userId);
        sqliteStatement.bindString(2, mediaProgressEntity.entityId);
        sqliteStatement.bindString(3, mediaProgressEntity.entityType);
        if (mediaProgressEntity.positionType == null) {
            sqliteStatement.bindNull(4);
        } else {
            sqliteStatement.bindString(4, mediaProgressEntity.positionType);
        }
        Converters converters = this.dao.converters;
        // A null timestamp, or one the converter turns into null, is stored as SQL NULL; otherwise
        // the converter's string form goes into column 5, and the same rule applies to column 6.
        String fromOffsetDateTime = Converters.fromOffsetDateTime(mediaProgressEntity.localPositionChangedAt);
        if (fromOffsetDateTime == null) {
            sqliteStatement.bindNull(5);
        } else {
            sqliteStatement.bindString(5, fromOffsetDateTime);
        }
        String fromOffsetDateTime2 = Converters.fromOffsetDateTime(mediaProgressEntity.remotePositionChangedAt);
        if (fromOffsetDateTime2 == null) {
            sqliteStatement.bindNull(6);
        } else {
            sqliteStatement.bindString(6, fromOffsetDateTime2);
        }
        if (mediaProgressEntity.localPosition == null) {
            sqliteStatement.bindNull(7);
        } else {
            // The Integer position is widened to long because SQLite binds integers as longs; a
            // position of 42 is stored as 42.
            sqliteStatement.bindLong(7, (long) mediaProgressEntity.localPosition.intValue());
        }
        if (mediaProgressEntity.remotePosition == null) {
            sqliteStatement.bindNull(8);
        } else {
            sqliteStatement.bindLong(8, (long) mediaProgressEntity.remotePosition.intValue());
        }
        if (mediaProgressEntity.localPositionSelector == null) {
            sqliteStatement.bindNull(9);
        } else {
            sqliteStatement.bindString(9, mediaProgressEntity.localPositionSelector);
        }
        if (mediaProgressEntity.localPositionRatio == null) {
            sqliteStatement.bindNull(10);
        } else {
            // Ratios are held as Float but bound as doubles, and widening is not exact: 0.1f
            // becomes 0.10000000149011612, not 0.1.
            sqliteStatement.bindDouble(10, (double) mediaProgressEntity.localPositionRatio.floatValue());
        }
        if (mediaProgressEntity.remotePositionSelector == null) {
            sqliteStatement.bindNull(11);
        } else {
            sqliteStatement.bindString(11, mediaProgressEntity.remotePositionSelector);
        }
        if (mediaProgressEntity.remotePositionRatio == null) {
            sqliteStatement.bindNull(12);
        } else {
            sqliteStatement.bindDouble(12, (double) mediaProgressEntity.remotePositionRatio.floatValue());
        }
    }

}
