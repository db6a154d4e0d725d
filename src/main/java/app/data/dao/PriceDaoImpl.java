/*
 * Room access to the price table. Two methods return Flows that query price rows again whenever
 * that table changes; one maps rows with PriceTrackListQuery in mode 0 and the other with
 * DaoQueryCallable. The third method inserts a list in a transaction. All three use the database
 * passed to the constructor.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class PriceDaoImpl implements ReleaseWriteDao {
    public final BeatDatabase_Impl database;
    public final PriceInsertAdapter insertAdapter;

    public PriceDaoImpl(final BeatDatabase_Impl beatDatabase_Impl) {
        this.database = beatDatabase_Impl;
        this.insertAdapter = new PriceInsertAdapter(beatDatabase_Impl);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeByIds(List list) {
        final StringBuilder builder = new StringBuilder("\n        SELECT *\n        FROM price\n        WHERE price.release_id IN (");
        final int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        builder.append(")");
        builder.append("\n");
        builder.append("        ");
        // The argument count equals the list size because every placeholder is an id. Two ids give
        // IN (?,?), bound at 1 and 2.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire(builder.toString(), size);
        int i = 1;
        for (final String str : (List<String>) list) {
            acquire.bindString(i, str);
            i++;
        }
        // Mode 0 makes PriceTrackListQuery read price rows from this DAO's database.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"price"}, new PriceTrackListQuery(this, acquire, 0));
    }

    @Override
    public final Object insertReleases(List list, Continuation saveReleaseDataCoroutine) {
        return CoroutinesRoom.execute(this.database, true, new DaoTaskCallable(0, this, list), saveReleaseDataCoroutine);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeByUser(String str) {
        // Filters on price.release_id, so str must be a release id.
        final RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("\n        SELECT *\n        FROM price\n        WHERE price.release_id = ?\n        ", 1);
        acquire.bindString(1, str);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"price"}, new DaoQueryCallable(this, acquire, 0));
    }
}
