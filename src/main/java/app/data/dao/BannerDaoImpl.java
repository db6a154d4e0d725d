/*
 * Implements ListRepository with Room on BeatDatabase_Impl. Each write hands a callable to
 * CoroutinesRoom.execute with inTransaction true, so the call suspends until that transaction
 * ends. observe builds a parameterised query and wraps it in a Flow. The three adapter fields are
 * built once in the constructor from the same database, and the callables that receive this
 * instance read them.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

import java.util.ArrayList;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BannerDaoImpl implements ListRepository {
    public final BeatDatabase_Impl database;

    public final DeleteNorleRelBannerQuery bannerAdapter;

    public final NorleRelBannerInsertAdapter bannerInsertionAdapter;

    public final BannerInsertAdapter groupAdapter;

    public BannerDaoImpl(BeatDatabase_Impl __db) {
        this.database = __db;
        this.groupAdapter = new BannerInsertAdapter(__db);
        this.bannerInsertionAdapter = new NorleRelBannerInsertAdapter(__db);
        this.bannerAdapter = new DeleteNorleRelBannerQuery(__db);
    }

    @Override
    public Object insertAll(final java.util.List items,
                            Continuation continuation) {
        // The items are copied into a new ArrayList before the callable captures them, so later
        // changes to the caller's list do not reach this insert.
        return CoroutinesRoom.execute(database, true, new ReplaceItemsCallable(this, new ArrayList(items)), continuation);
    }

    @Override
    public Flow observe(final String norleRelId) {
        // The one placeholder takes the group id; banners come back ordered by the link table's
        // reference_id.
        final RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT banner.*\n        FROM banner_group\n        INNER JOIN banner_group_banner \n            ON banner_group.banner_group_id = banner_group_banner.banner_group_id\n        INNER JOIN banner \n            ON banner_group_banner.banner_id = banner.banner_id\n        WHERE banner_group.banner_group_id = ?\n        ORDER BY banner_group_banner.reference_id\n        ", 1);
        statement.bindString(1, norleRelId);
        // Naming all three joined tables makes the Flow run the query again when any of them
        // changes.
        return CoroutinesRoom.createFlow(database, false, new String[]{"banner_group", "banner_group_banner", "banner"}, new BannerOrWriteCallable(0, this, statement));
    }

    @Override
    public Object replaceAll(java.util.List items, String id,
                             Continuation continuation) {
        // Passes this DAO as the receiver to the default implementation in
        // ListRepository.DefaultImpls.
        return ListRepository.DefaultImpls.replaceAll(this, items, id, continuation);
    }

    @Override
    public Object deleteAll(final String norleRelId,
                            Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new DeleteOrWriteCallable(0, norleRelId, this), continuation);
    }

    @Override
    public Object bulkInsert(final java.util.List items, Continuation continuation) {
        return CoroutinesRoom.execute(database, true, new WriteCallable(0, this, items), continuation);
    }
}
