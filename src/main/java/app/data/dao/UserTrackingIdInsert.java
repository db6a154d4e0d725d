/*
 * Insertion adapter that writes user_tracking_id rows. OR REPLACE lets a new row overwrite one
 * that conflicts on a unique key.
 */
package app.data.dao;

import app.entity.UserTrackingIdEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class UserTrackingIdInsert extends EntityInsertionAdapter {
    public UserTrackingIdInsert(RoomDatabase database){ super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        UserTrackingIdEntity entity = (UserTrackingIdEntity) o;
        // The user id binds at 1 and the tracking id at 2, the order of the column list.
        stmt.bindString(1, entity.userId);
        stmt.bindString(2, entity.userTrackingId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `user_tracking_id` (`user_id`,`user_tracking_id`) VALUES (?,?)";
    }
}
