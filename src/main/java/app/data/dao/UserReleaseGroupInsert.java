/*
 * Insertion adapter for user_release_group links between a release group and a user. OR REPLACE
 * removes a row that conflicts on a unique key before the new row is written.
 */
package app.data.dao;

import app.entity.UserReleaseGroupEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class UserReleaseGroupInsert extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        UserReleaseGroupEntity entity = (UserReleaseGroupEntity) o;
        // 0 turns into NULL through nullif, so the reference id is generated
        stmt.bindLong(1, 0L);
        // The release group id binds at 2 and the user id at 3, matching the column list.
        stmt.bindString(2, entity.releaseGroupId);
        stmt.bindString(3, entity.userId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }

    public UserReleaseGroupInsert(RoomDatabase database) {
        super(database);
    }
}
