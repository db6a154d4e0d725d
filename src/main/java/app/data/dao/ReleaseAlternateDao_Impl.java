package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;

import java.util.ArrayList;
import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ReleaseAlternateDao_Impl implements BatchStore {
    public final BeatDatabase_Impl database;
    public final ReleaseAlternateInsert insertAdapter;

    public ReleaseAlternateDao_Impl(BeatDatabase_Impl database){
        this.database = database;
        this.insertAdapter = new ReleaseAlternateInsert(database);
    }

    @Override
    public final Object insert(List items, Continuation completion){
        MixedQueryCallable callable = new MixedQueryCallable(1, this, items);
        return I1.f_2.c(this.database, callable, completion);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeImage(String entityId){
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM release_alternate WHERE source_release_id = ?", 1);
        // entityId goes to m with no null branch, unlike observeGroup, so callers must pass a
        // non-null id.
        statement.bindString(1, entityId);
        String[] tables = {"release_alternate"};
        ActorOrAlternateReleaseLoader callable = new ActorOrAlternateReleaseLoader(this, statement, 1);
        return I1.f_2.a(this.database, tables, callable);
    }

    @Override
    public final Object replaceReleaseAlternates(ArrayList alternates, Continuation completion){
        return BatchStore.DefaultImpls.replaceReleaseAlternates(this, alternates, completion);
    }

    @Override
    public final Object deleteAlternates(ArrayList sourceReleaseIds, Continuation completion){
        return I1.f_2.c(this.database, new ReleaseCreditsLoader(1, this, sourceReleaseIds), completion);
    }
}
