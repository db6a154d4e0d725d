package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteDownloadByStatusQuery extends I1.w_2 {
	@Override // androidx.room.SharedSQLiteStatement
	public final String b() {
		// Removes every download of one user in one status, across all releases.
		return "\n        DELETE FROM download \n        WHERE user_id = ? AND status = ?\n        ";
	}

	public DeleteDownloadByStatusQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
