/*
 * Writes wishlist_release rows linking a release to a user. With INSERT OR IGNORE, a conflicting
 * row is skipped and the existing row is kept.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.WishlistReleaseEntity;

public final class WishlistReleaseInsertAdapter extends EntityInsertionAdapter<WishlistReleaseEntity> {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "INSERT OR IGNORE INTO `wishlist_release` (`reference_id`,`release_id`,`user_id`) VALUES (nullif(?, 0),?,?)";
	}

	@Override // androidx.room.EntityInsertionAdapter
	public final void bind(SupportSQLiteStatement statement, WishlistReleaseEntity value) {
		// getClass() throws on a null entity before anything is bound.
		value.getClass();
		// Binding 0 turns nullif(?, 0) into NULL, so every insert writes reference_id as NULL.
		statement.bindLong(1, 0L);
		statement.bindString(2, value.releaseId);
		statement.bindString(3, value.userId);
	}

	public WishlistReleaseInsertAdapter(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
