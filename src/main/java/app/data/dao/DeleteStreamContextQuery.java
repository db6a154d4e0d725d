/*
 * Holds a reusable statement that deletes the stream_context rows for one user and one track,
 * bound in that order.
 */
package app.data.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class DeleteStreamContextQuery extends SharedSQLiteStatement {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "DELETE FROM stream_context WHERE user_id = ? AND track_id = ?";
	}

	public DeleteStreamContextQuery(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
