/*
 * Room-backed ContactRepository over the banner_overlay table, sharing one BeatDatabase_Impl among
 * all its callables. The two writing methods hand a Callable to CoroutinesRoom.execute with
 * inTransaction true, so each runs as one suspendable database transaction. syncContacts deletes
 * the overlays for the given banner ids, and saveContacts goes through DaoTaskCallable2 with kind
 * 0. observeAll instead returns a Flow whose query runs again whenever banner_overlay is
 * invalidated.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class BannerOverlayDaoImpl implements ContactRepository {
    public final BeatDatabase_Impl db;
    public final BannerOverlayInsertStatement insertAdapter;

    public BannerOverlayDaoImpl(BeatDatabase_Impl db) {
        this.db = db;
        this.insertAdapter = new BannerOverlayInsertStatement(db);
    }

    @Override
    public final Object syncContacts(List list, Continuation continuation) {
        // The ids are copied into a new ArrayList, so changes the caller makes to its list after
        // this call do not change what gets deleted.
        return CoroutinesRoom.execute(db, true, new BannerOverlayDeleteCallable(this, new java.util.ArrayList(list)), continuation);
    }

    @Override
    public final Object saveContacts(List list, Continuation continuation) {
        BeatDatabase_Impl db = this.db;
        DaoTaskCallable2 cb = new DaoTaskCallable2(0, this, list);
        Object result = CoroutinesRoom.execute(db, true, cb, continuation);
        return result;
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeAll() {
        BeatDatabase_Impl db = this.db;
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `banner_overlay`.`reference_id` AS `reference_id`, `banner_overlay`.`banner_id` AS `banner_id`, `banner_overlay`.`overlay_type` AS `overlay_type`, `banner_overlay`.`overlay_value` AS `overlay_value` FROM banner_overlay", 0);
        String[] tables = new String[] { "banner_overlay" };
        // The query has no bind arguments, hence the 0 passed to acquire; tables names
        // banner_overlay as the only table whose changes make the flow query again.
        TaskCallable callable = new TaskCallable(0, this, query);
        kotlinx.coroutines.flow.Flow result = CoroutinesRoom.createFlow(db, false, tables, callable);
        return result;
    }
}
