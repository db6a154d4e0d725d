/*
 * Inserts links between a release group and a release into release_group_release through Room's
 * insertion adapter, with SQLite assigning the row's reference id.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ReleaseGroupReleaseEntity;

public final class ReleaseGroupReleaseInserter extends EntityInsertionAdapter {
    @Override
    public final String createQuery() {
        // With INSERT OR REPLACE, a row that clashes on a unique key replaces the stored row
        // instead of being rejected.
        return "INSERT OR REPLACE INTO `release_group_release` (`reference_id`,`release_group_id`,`release_id`) VALUES (nullif(?, 0),?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ReleaseGroupReleaseEntity releaseGroupReleaseEntity = (ReleaseGroupReleaseEntity) obj;
        // 0 is turned into NULL by nullif, so SQLite assigns the reference id
        sqliteStatement.bindLong(1, 0L);
        // Indexes 2 and 3 follow the column list in createQuery: the group id comes before the
        // release id.
        sqliteStatement.bindString(2, releaseGroupReleaseEntity.releaseGroupId);
        sqliteStatement.bindString(3, releaseGroupReleaseEntity.releaseId);
    }

    public ReleaseGroupReleaseInserter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
}
