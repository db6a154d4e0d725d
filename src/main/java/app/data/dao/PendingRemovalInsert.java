/*
 * Insertion adapter that records a pending_removal_user_group_release row linking a user, a user
 * release group and a release. INSERT OR IGNORE keeps any existing conflicting row and drops the
 * new one.
 */
package app.data.dao;

import app.entity.PendingRemovalUserGroupReleaseEntity;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class PendingRemovalInsert extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        PendingRemovalUserGroupReleaseEntity entity = (PendingRemovalUserGroupReleaseEntity) o;
        // Positions 1 to 3 follow the column order: user id, then user release group id, then
        // release id.
        stmt.bindString(1, entity.userId);
        stmt.bindString(2, entity.userReleaseGroupId);
        stmt.bindString(3, entity.releaseId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR IGNORE INTO `pending_removal_user_group_release` (`user_id`,`user_release_group_id`,`release_id`) VALUES (?,?,?)";
    }

    public PendingRemovalInsert(RoomDatabase database) {
        super(database);
    }
}
