/*
 * Reads and writes aggregated_rating rows through one BeatDatabase_Impl. The insert runs
 * insertAdapter inside a Room transaction as a suspending call. Each observe method binds release
 * ids into a pooled query and passes it to CoroutinesRoom.createFlow with a row-mapping callable,
 * so the Flow runs its query again whenever Room reports aggregated_rating as changed, including
 * after an insert made here.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import java.util.List;

import app.entity.AggregatedRatingEntity;
import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class AggregatedRatingDao implements AggregatedRatingDao2 {
    public final BeatDatabase_Impl database;
    public final AggregatedRatingInsertAdapter insertAdapter;

    @Override
    public final Object insertAggregatedRating(final AggregatedRatingEntity item, Continuation continuation) {
        // true makes Room run the insert inside a transaction; the lambda returns Unit because the
        // suspending call needs a result.
        return CoroutinesRoom.execute(this.database, true, () -> {
            this.insertAdapter.insert(item);
            return kotlin.Unit.INSTANCE;
        }, continuation);
    }


    @Override
    public final Flow observeByReleaseId(String releaseId) {
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM aggregated_rating\n        WHERE aggregated_rating.release_id = ?\n        ", 1);
        roomSQLiteQueryAcquire.bindString(1, releaseId);

        return CoroutinesRoom.createFlow(this.database, false, new String[]{"aggregated_rating"}, new AggregatedRatingByReleaseCallable(this, roomSQLiteQueryAcquire));

    }


    @Override
    public final Flow observeByReleaseIds(List releaseIds) {
        StringBuilder sb = new StringBuilder("\n        SELECT *\n        FROM aggregated_rating\n        WHERE aggregated_rating.release_id IN (");
        int size = releaseIds.size();
        // Appends one comma-separated ? per id, e.g. three ids give IN (?,?,?), matching the
        // argument count passed to acquire; an empty list leaves IN () with nothing bound.
        StringUtil.appendPlaceholders(sb, size);
        sb.append(")");
        sb.append("\n");
        sb.append("        ");
        final RoomSQLiteQuery roomSQLiteQueryAcquire = RoomSQLiteQuery.acquire(sb.toString(), size);

        int _argIndex = 1;
        // The raw List is read as strings, bound from index 1 because SQLite parameters are
        // one-based.
        for (String value : (List<String>) releaseIds) {
            roomSQLiteQueryAcquire.bindString(_argIndex, value);
            _argIndex++;
        }

        return CoroutinesRoom.createFlow(this.database, false, new String[]{"aggregated_rating"}, new AggregatedRatingByReleaseIdsCallable(this, roomSQLiteQueryAcquire));

    }


    public AggregatedRatingDao(BeatDatabase_Impl database) {
        this.database = database;
        this.insertAdapter = new AggregatedRatingInsertAdapter(database);
    }
}
