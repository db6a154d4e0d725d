/*
 * Room data-access object for tracks. Reads either return a Flow that re-queries when track or
 * media_progress change, or run once through CoroutinesRoom.execute outside a transaction. Writes
 * run through execute with the transaction flag set. The progress reads left-join each track to
 * the user's media_progress row, so tracks without progress still appear, with null positions.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;

import app.query.QueryBinding;

import java.util.List;

import kotlinx.coroutines.flow.Flow;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class TrackDaoImpl implements TaskRepository {

    public final BeatDatabase_Impl database;

    /**
     * Insert adapter built once in the constructor and reused by reorderTasks.
     */
    public final TrackUpsert trackUpsert;

    public final TrackDeleteStatement trackDeleteStatement;

    public TrackDaoImpl(BeatDatabase_Impl database) {
        this.database = database;
        this.trackUpsert = new TrackUpsert(database);
        this.trackDeleteStatement = new TrackDeleteStatement(database);
    }

    @Override // app.data.dao.TaskRepository
    public final Flow observe(String userId, List releaseIds) {
        // Putting the user and entity type in the ON clause rather than in WHERE keeps tracks that
        // have no matching progress row.
        StringBuilder builder = new StringBuilder("\n        SELECT \n            track.*, \n            media_progress.local_position, \n            media_progress.local_position_ratio,\n            media_progress.local_position_changed_at, \n            media_progress.remote_position,\n            media_progress.remote_position_ratio,\n            media_progress.remote_position_changed_at\n        FROM track\n        LEFT JOIN media_progress \n            ON track.track_id = media_progress.entity_id \n            AND media_progress.user_id = ? \n            AND media_progress.entity_type = 'track'\n        WHERE track.release_id IN (");
        int size = releaseIds.size();
        // Adds one placeholder per release id; for example, two ids give IN (?,?) for a total of
        // three parameters.
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        builder.append("\n");
        builder.append("        ORDER BY track.reference_id");
        String sql = builder.toString();
        // size + 1 counts the user-id placeholder in the join plus one per release id.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(sql, size + 1);
        // Parameter 1 is the join's user id, which is why release ids start at 2.
        query.bindString(1, userId);
        int i = 2;
        for (String releaseId : (List<String>) releaseIds) {
            query.bindString(i, releaseId);
            i++;
        }
        // Both tables are observed, so progress changes re-emit too; TrackProgressQuery keeps the
        // query bound across runs.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"track", "media_progress"}, new TrackProgressQuery(this, query));
    }

    @Override // app.data.dao.TaskRepository
    public final Object getReleaseTracks(String releaseId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM track WHERE release_id = ? ORDER BY reference_id", 1);
        // false runs this one-shot read outside a transaction; the list is ordered by
        // reference_id.
        return CoroutinesRoom.execute(this.database, false, QueryBinding.bindWithSignal(query, 1, releaseId), new PriceTrackListQuery(this, query, 1), continuation);
    }

    @Override // app.data.dao.TaskRepository
    public final Object fetchTaskCount(String releaseId, Continuation continuation) {
        // COUNT counts rows with a non-null track_id, so a release with no tracks yields 0, not an
        // empty result.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(track_id) FROM track WHERE release_id = ?", 1);
        return CoroutinesRoom.execute(this.database, false, QueryBinding.bindWithSignal(query, 1, releaseId), new CountQueryCallable(this, query), continuation);
    }

    @Override // app.data.dao.TaskRepository
    public final Object fetchTasks(String releaseId, Continuation continuation) {
        // Returns only the ids, in the same reference_id order as the full track list.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT track_id\n        FROM track\n        WHERE track.release_id = ?\n        ORDER BY reference_id\n        ", 1);
        return CoroutinesRoom.execute(this.database, false, QueryBinding.bindWithSignal(query, 1, releaseId), new StringListLoader(this, query), continuation);
    }

    @Override // app.data.dao.TaskRepository
    public final Object reorderTasks(List list, Continuation continuation) {
        // The whole list is inserted inside one transaction, so either every row is written or
        // none is.
        return CoroutinesRoom.execute(this.database, true, () -> {
            trackUpsert.insert(list);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }

    @Override // app.data.dao.TaskRepository
    public final Object syncTasks(String userId, List list, Continuation syncUserReleasesAtom) {
        // Delegates to TaskRepository.DefaultImpls, passing this DAO as the receiver.
        return TaskRepository.DefaultImpls.syncTasks(this, userId, list, syncUserReleasesAtom);
    }

    @Override // app.data.dao.TaskRepository
    public final Flow observeTask(String userId, String releaseId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n            track.*,\n            media_progress.local_position, \n            media_progress.local_position_ratio,\n            media_progress.local_position_changed_at, \n            media_progress.remote_position,\n            media_progress.remote_position_ratio,\n            media_progress.remote_position_changed_at\n        FROM track\n        LEFT JOIN media_progress \n            ON track.track_id = media_progress.entity_id \n            AND media_progress.user_id = ? \n            AND media_progress.entity_type = 'track'\n        WHERE release_id = ?\n        ORDER BY track.reference_id\n        ", 2);
        // A null user id is bound as null. Since the ON clause uses =, no progress row can then
        // match, and every progress column comes back null.
        if (userId == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, userId);
        }
        // The release id is parameter 2 because the join's user id comes first in the SQL.
        query.bindString(2, releaseId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"track", "media_progress"}, new TrackProgressQuery(this, query));
    }

    /** Deletes the release's tracks. */
    @Override // app.data.dao.TaskRepository
    public final Object resetTask(String releaseId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(1, this, releaseId), continuation);
    }

    /** The DAO's one delete: the tracks of the release with this id. */
    @Override // app.data.dao.TaskRepository
    public final Object deleteByUserId(String releaseId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(1, this, releaseId), continuation);
    }
}
