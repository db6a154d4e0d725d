/*
 * Writes link rows between a banner group and a banner into banner_group_banner. A conflicting row
 * is replaced.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.NorleRelBannerEntity;

public final class NorleRelBannerInsertAdapter extends EntityInsertionAdapter<NorleRelBannerEntity> {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `banner_group_banner` (`reference_id`,`banner_group_id`,`banner_id`) VALUES (nullif(?, 0),?,?)";
	}

	@Override // androidx.room.EntityInsertionAdapter
	public final void bind(SupportSQLiteStatement sqliteStatement, NorleRelBannerEntity norleRelBannerEntity) {
		// getClass() throws NullPointerException on a null entity before any value is bound.
		norleRelBannerEntity.getClass();
		// Binding 0 makes nullif(?, 0) yield NULL, so reference_id receives NULL on every insert
		// from this adapter.
		sqliteStatement.bindLong(1, 0L);
		sqliteStatement.bindString(2, norleRelBannerEntity.norleRelId);
		sqliteStatement.bindString(3, norleRelBannerEntity.bannerId);
	}

	public NorleRelBannerInsertAdapter(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
