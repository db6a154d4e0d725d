package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStreamContextQuery extends I1.w_2 {
	@Override // androidx.room.SharedSQLiteStatement
	public final String b() {
		// Bind the user id first, then the track id; only rows matching both are removed.
		return "DELETE FROM stream_context WHERE user_id = ? AND track_id = ?";
	}

	public DeleteStreamContextQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
