/*
 * Holds a reusable statement that deletes every banner_group_banner link row of one banner group.
 * The group id is the only argument.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteNorleRelBannerQuery extends SharedSQLiteStatement {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "DELETE FROM banner_group_banner WHERE banner_group_id = ?";
	}

	public DeleteNorleRelBannerQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
