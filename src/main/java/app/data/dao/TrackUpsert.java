/*
 * Insertion adapter that writes TrackEntity objects as track rows, binding the five columns in the
 * order of the INSERT OR REPLACE.
 */
package app.data.dao;

import app.entity.TrackEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class TrackUpsert extends EntityInsertionAdapter {
    public TrackUpsert(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif turns a referenceId of 0 into NULL; a row that conflicts on a unique key is
        // deleted and replaced by this one.
        return "INSERT OR REPLACE INTO `track` (`reference_id`,`release_id`,`track_id`,`duration`,`title`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        TrackEntity trackEntity = (TrackEntity) obj;
        sqlStatement.bindLong(1, trackEntity.referenceId);
        sqlStatement.bindString(2, trackEntity.releaseId);
        sqlStatement.bindString(3, trackEntity.trackId);
        // duration is an int widened to long for bindLong.
        sqlStatement.bindLong(4, trackEntity.duration);
        sqlStatement.bindString(5, trackEntity.title);
    }
}
