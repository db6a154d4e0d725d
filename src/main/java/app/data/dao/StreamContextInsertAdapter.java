/*
 * Writes StreamContextEntity rows into stream_context. A row that conflicts with an existing one
 * overwrites it instead of failing.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;
import app.entity.StreamContextEntity;

public final class StreamContextInsertAdapter extends EntityInsertionAdapter<StreamContextEntity> {
	@Override // androidx.room.SharedSQLiteStatement
	public final String createQuery() {
		return "INSERT OR REPLACE INTO `stream_context` (`user_id`,`track_id`,`context`) VALUES (?,?,?)";
	}

	@Override // androidx.room.EntityInsertionAdapter
	public final void bind(SupportSQLiteStatement statement, StreamContextEntity value) {
		// All three columns are bound as strings with no null branch, unlike adapters in this
		// package that have optional columns.
		statement.bindString(1, value.userId);
		statement.bindString(2, value.trackId);
		statement.bindString(3, value.context);
	}

	public StreamContextInsertAdapter(RoomDatabase roomDatabase) {
		super(roomDatabase);
	}
}
