/*
 * Holds a reusable statement that deletes every download row of one user in one status. The user
 * is bound first and the status second.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteDownloadByStatusQuery extends SharedSQLiteStatement {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "\n        DELETE FROM download \n        WHERE user_id = ? AND status = ?\n        ";
	}

	public DeleteDownloadByStatusQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
