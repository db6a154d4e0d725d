/*
 * Room data access object for the release_genre table. replaceItems runs
 * ReleaseGenreReplaceCallable with the transaction flag set, and observeByUserId returns a Flow of
 * the rows that match one id.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.List;

import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReleaseGenreDaoImpl implements ReleaseDao {
    public final BeatDatabase_Impl database;
    public final ReleaseGenreInsert insertionAdapter;

    public ReleaseGenreDaoImpl(BeatDatabase_Impl beatDatabase_Impl) {
        this.database = beatDatabase_Impl;
        this.insertionAdapter = new ReleaseGenreInsert(beatDatabase_Impl);
    }

    @Override
    public final Object replaceItems(List list, Continuation saveReleaseDataCoroutine) {
        return CoroutinesRoom.execute(this.database, true, new ReleaseGenreReplaceCallable(this, list), saveReleaseDataCoroutine);
    }

    @Override
    public final Flow observeByUserId(String str) {
        // The argument fills release_genre.release_id; the query is bound once here and reused by
        // the flow each time it re-runs.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM release_genre\n        WHERE release_genre.release_id = ?\n        ", 1);
        acquire.bindString(1, str);
        // Listing release_genre makes the flow re-query and emit whenever that table changes.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_genre"}, new ReleaseGenreQueryCallable(this, acquire));
    }
}
