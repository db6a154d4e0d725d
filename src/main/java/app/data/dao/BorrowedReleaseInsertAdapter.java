/*
 * Binds a BorrowedReleaseEntity into an INSERT OR IGNORE on the borrowed_release table for Room's
 * EntityInsertionAdapter to execute. Only releaseId and userId come from the entity; the reference
 * id and the borrowed flag are fixed values.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.BorrowedReleaseEntity;

public final class BorrowedReleaseInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // OR IGNORE skips a row that would break a key or uniqueness constraint instead of failing
        // the insert.
        return "INSERT OR IGNORE INTO `borrowed_release` (`reference_id`,`release_id`,`user_id`,`is_borrowed`) VALUES (nullif(?, 0),?,?,?)";
    }

    public BorrowedReleaseInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        BorrowedReleaseEntity borrowedReleaseEntity = (BorrowedReleaseEntity) obj;
        // 0 becomes NULL through nullif, so the reference id is generated
        sqliteStatement.bindLong(1, 0L);
        sqliteStatement.bindString(2, borrowedReleaseEntity.releaseId);
        sqliteStatement.bindString(3, borrowedReleaseEntity.userId);
        // is_borrowed is always stored as true
        sqliteStatement.bindLong(4, 1L);
    }
}
