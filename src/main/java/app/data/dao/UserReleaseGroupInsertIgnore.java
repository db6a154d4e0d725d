/*
 * Insertion adapter for the same user_release_group columns as the replacing adapter. OR IGNORE
 * drops a conflicting new row and keeps the existing one with its reference id.
 */
package app.data.dao;

import app.entity.UserReleaseGroupEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class UserReleaseGroupInsertIgnore extends EntityInsertionAdapter {
    public UserReleaseGroupInsertIgnore(RoomDatabase database){ super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        UserReleaseGroupEntity entity = (UserReleaseGroupEntity) o;
        // 0 turns into NULL through nullif, so the reference id is generated
        stmt.bindLong(1, 0L);
        // The release group id binds at 2 and the user id at 3, following the column list.
        stmt.bindString(2, entity.releaseGroupId);
        stmt.bindString(3, entity.userId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `user_release_group` (`reference_id`,`release_group_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
    }
}
