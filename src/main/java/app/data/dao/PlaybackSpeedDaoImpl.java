/*
 * Implements SyncRepository for playback speeds over a BeatDatabase_Impl. observe binds a user id
 * into a query on playback_speed and gives it to Room as a Flow that re-runs after changes to that
 * table. update and delete run callables through CoroutinesRoom.execute with the transaction flag
 * set. syncItem delegates to the interface's default implementation. Both adapters are built once
 * in the constructor and kept in final fields.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;
import app.entity.PlaybackSpeedEntity;
import app.report.PlaybackSpeedDeleteAdapter;
import app.report.PlaybackSpeedInsertAdapter;
import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class PlaybackSpeedDaoImpl implements SyncRepository {
	public final PlaybackSpeedDeleteAdapter deleteAdapter;
	public final PlaybackSpeedInsertAdapter __insertionAdapterOfPlaybackSpeedEntity;
	public final BeatDatabase_Impl database;

	public PlaybackSpeedDaoImpl(BeatDatabase_Impl beatDatabase_Impl) {
		this.database = beatDatabase_Impl;
		this.__insertionAdapterOfPlaybackSpeedEntity = new PlaybackSpeedInsertAdapter(beatDatabase_Impl, 1);
		this.deleteAdapter = new PlaybackSpeedDeleteAdapter(beatDatabase_Impl);
	}

	@Override
	public final Flow observe(String userId) {
		// IS is used instead of = so that a null userId matches rows whose user_id is NULL. In
		// SQL, user_id = NULL is never true.
		RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("\n        SELECT playback_speed.speed\n        FROM playback_speed\n        WHERE playback_speed.user_id IS ?\n        ", 1);
		if (userId == null) {
			_statement.bindNull(1);
		} else {
			_statement.bindString(1, userId);
		}
		// Naming playback_speed as the observed table makes the Flow emit again after writes to
		// it. false means the query does not run inside a transaction.
		return CoroutinesRoom.createFlow(this.database, false, new String[]{"playback_speed"}, new UserStateCallable(this, _statement, 0));
	}

	@Override
	public final Object syncItem(PlaybackSpeedEntity item, Continuation source) {
		return SyncRepository.DefaultImpls.syncItem(this, item, source);
	}

	@Override
	public final Object update(PlaybackSpeedEntity item, Continuation continuation) {
		// true makes Room run the update callable inside a transaction.
		return CoroutinesRoom.execute(this.database, true, new PlaybackSpeedUpdateCallable(this, item), continuation);
	}

	@Override
	public final Object delete(String userId, Continuation continuation) {
		// Also executed in a transaction. The callable receives the user id and this DAO.
		return CoroutinesRoom.execute(this.database, true, new ReleaseDeleteCallable(this, userId), continuation);
	}
}
