/*
 * Room data access object for the mime_type table. getMimeType binds an entity id and a type into
 * a query and resolves it through MimeTypeCallable. saveAll and deleteAll run their callables with
 * the transaction flag set, and deleteAll reuses the __preparedStmtOfClear statement held here.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.ArrayList;

import app.catalog.MediaEntityType;
import app.coroutines.internal.Converters;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class MimeTypeDaoImpl implements ReleaseGroupDao {
    public final BeatDatabase_Impl __db;
    public final MimeTypeInsert __insertionAdapterOfMimeTypeEntity;
    public final MimeTypeDeleteAll __preparedStmtOfClear;
    public final Converters converters = new Converters();

    public MimeTypeDaoImpl(BeatDatabase_Impl beatDatabase_Impl) {
        this.__db = beatDatabase_Impl;
        this.__insertionAdapterOfMimeTypeEntity = new MimeTypeInsert(this, beatDatabase_Impl);
        this.__preparedStmtOfClear = new MimeTypeDeleteAll(beatDatabase_Impl);
    }

    @Override
    public final Object saveAll(ArrayList arrayList, Continuation saveTracksLambda) {
        return CoroutinesRoom.execute(this.__db, true, new SeriesQueryCallable2(0, this, arrayList), saveTracksLambda);
    }

    @Override
    public final Object deleteAll(Continuation controllerRemoveAllDownloadsContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new ClearReleasesCallable(this), controllerRemoveAllDownloadsContinuation);
    }

    @Override
    public final Object getMimeType(String str, MediaEntityType mediaEntityType, Continuation getMimeTypeContinuation) {
        String str2;
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM mime_type WHERE entity_id = ? AND entity_type = ?", 2);
        acquire.bindString(1, str);
        // The enum is stored by its name, which matches how MimeTypeCallable maps the text back.
        if (mediaEntityType != null) {
            str2 = mediaEntityType.name();
        } else {
            str2 = null;
        }
        // With a null type the SQL compares entity_type = NULL, which is never true, so the read
        // finds no row and resolves to null.
        if (str2 == null) {
            acquire.bindNull(2);
        } else {
            acquire.bindString(2, str2);
        }
        // A fresh CancellationSignal lets Room cancel the query if the caller's coroutine is
        // cancelled.
        return CoroutinesRoom.execute(this.__db, false, new CancellationSignal(), new MimeTypeCallable(this, acquire), getMimeTypeContinuation);
    }
}
