/*
 * Maps each BannerEntity to one row of the banner table. createQuery supplies an upsert statement
 * with five placeholders, and bind fills them from the entity before Room runs it.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.BannerEntity;

public final class BannerInsertAdapter extends EntityInsertionAdapter<BannerEntity> {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		// With INSERT OR REPLACE, a row that conflicts with an existing one replaces it instead of
		// raising an error.
		return "INSERT OR REPLACE INTO `banner` (`banner_id`,`entity_id`,`entity_type`,`subtitle`,`title`) VALUES (?,?,?,?,?)";
	}

	@Override // androidx.room.EntityInsertionAdapter
	public final void bind(SupportSQLiteStatement statement, BannerEntity value) {
		statement.bindString(1, value.bannerId);
		statement.bindString(2, value.entityId);
		statement.bindString(3, value.entityType);
		// subtitle and title are optional and are written as SQL NULL when absent. The first three
		// fields are bound with no null branch.
		String str = value.subtitle;
		if (str == null) {
			statement.bindNull(4);
		} else {
			statement.bindString(4, str);
		}
		String str2 = value.title;
		if (str2 == null) {
			statement.bindNull(5);
		} else {
			statement.bindString(5, str2);
		}
	}

	public BannerInsertAdapter(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
