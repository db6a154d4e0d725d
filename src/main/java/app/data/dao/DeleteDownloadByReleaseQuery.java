/*
 * Holds a reusable statement that deletes download rows matching one release, one user and one
 * status. The placeholders are bound in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteDownloadByReleaseQuery extends SharedSQLiteStatement {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "\n        DELETE FROM download \n        WHERE release_id = ? AND user_id = ? AND status = ?\n        ";
	}

	public DeleteDownloadByReleaseQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
