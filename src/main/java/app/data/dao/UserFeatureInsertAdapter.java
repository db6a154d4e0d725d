/*
 * Binds a UserFeatureEntity onto an insert-or-replace into user_feature; Room's insertion adapter
 * calls bind() for each entity before executing.
 */
package app.data.dao;

import app.entity.UserFeatureEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class UserFeatureInsertAdapter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a referenceId of 0 as NULL rather than 0, and a conflict on a unique
        // column replaces the old row.
        return "INSERT OR REPLACE INTO `user_feature` (`reference_id`,`user_id`,`name`,`enabled`,`raw_properties`) VALUES (nullif(?, 0),?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement statement, Object item) {
        UserFeatureEntity entity = (UserFeatureEntity) item;
        statement.bindLong(1, entity.referenceId);
        String userId = entity.userId;
        if (userId == null) {
            statement.bindNull(2);
        } else {
            statement.bindString(2, userId);
        }
        statement.bindString(3, entity.name);
        // enabled is stored as 1 or 0.
        statement.bindLong(4, (long) (entity.enabled ? 1 : 0));
        String rawProperties = entity.rawProperties;
        if (rawProperties == null) {
            statement.bindNull(5);
        } else {
            statement.bindString(5, rawProperties);
        }
    }

    public UserFeatureInsertAdapter(RoomDatabase __db) {
        super(__db);
    }
}
