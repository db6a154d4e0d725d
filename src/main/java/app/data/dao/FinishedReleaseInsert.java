/*
 * Insertion adapter that adds a finished_release row for a release and a user. INSERT OR IGNORE
 * skips a new row that breaks a constraint and keeps the existing one.
 */
package app.data.dao;

import app.entity.FinishedReleaseEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class FinishedReleaseInsert extends EntityInsertionAdapter {
    public FinishedReleaseInsert(RoomDatabase database){ super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        FinishedReleaseEntity entity = (FinishedReleaseEntity) o;
        // 0 turns into NULL through nullif, so the reference id is generated
        stmt.bindLong(1, 0L);
        // The release id binds at 2 and the user id at 3, following the column list in the query.
        stmt.bindString(2, entity.releaseId);
        stmt.bindString(3, entity.userId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `finished_release` (`reference_id`,`release_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }
}
