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
        DaoCallable callable = new DaoCallable(1, this, items);
        return I1.f_2.c(this.database, callable, completion);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeImage(String entityId){
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM release_alternate WHERE source_release_id = ?", 1);
        // entityId goes to m with no null branch, unlike observeGroup, so callers must pass a
        // non-null id.
        statement.bindString(1, entityId);
        String[] tables = {"release_alternate"};
        CursorQueryCallable callable = new CursorQueryCallable(this, statement, 1);
        return I1.f_2.a(this.database, tables, callable);
    }

    @Override
    public final Object replaceReleaseAlternates(ArrayList alternates, Continuation completion){
        // On resume, ReleaseAlternateReplaceContinuation calls this default implementation again
        // with a null dao and a null list.
        return BatchStore.DefaultImpls.replaceReleaseAlternates(this, alternates, completion);
    }
}
