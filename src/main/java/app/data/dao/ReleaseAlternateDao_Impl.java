/*
 * Room DAO for release_alternate rows. Inserts and deletes run their callables through
 * CoroutinesRoom.execute inside a transaction, and observeImage returns a Flow over one source
 * release's alternates. replaceReleaseAlternates delegates to the BatchStore default
 * implementation with this DAO.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;
import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReleaseAlternateDao_Impl implements BatchStore {
    public final BeatDatabase_Impl database;
    public final ReleaseAlternateInsert insertAdapter;

    public ReleaseAlternateDao_Impl(BeatDatabase_Impl database){
        this.database = database;
        // The adapter is built on the same database as the DAO.
        this.insertAdapter = new ReleaseAlternateInsert(database);
    }

    @Override
    public final Object insert(List items, Continuation completion){
        // Kind 1 selects the MixedQueryCallable branch, which receives this DAO and the items
        // list.
        MixedQueryCallable callable = new MixedQueryCallable(1, this, items);
        return CoroutinesRoom.execute(this.database, true, callable, completion);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeImage(String entityId){
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM release_alternate WHERE source_release_id = ?", 1);
        statement.bindString(1, entityId);
        // Room re-runs the flow's query whenever the release_alternate table changes.
        String[] tables = {"release_alternate"};
        ActorOrAlternateReleaseLoader callable = new ActorOrAlternateReleaseLoader(this, statement, 1);
        return CoroutinesRoom.createFlow(this.database, false, tables, callable);
    }

    @Override
    public final Object replaceReleaseAlternates(ArrayList alternates, Continuation completion){
        return BatchStore.DefaultImpls.replaceReleaseAlternates(this, alternates, completion);
    }

    @Override
    public final Object deleteAlternates(ArrayList sourceReleaseIds, Continuation completion){
        // ReleaseCreditsLoader kind 1 receives the source release ids; true runs it inside a
        // transaction.
        return CoroutinesRoom.execute(this.database, true, new ReleaseCreditsLoader(1, this, sourceReleaseIds), completion);
    }
}
