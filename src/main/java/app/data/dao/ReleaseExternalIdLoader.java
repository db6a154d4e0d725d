/*
 * Reads external identifiers for releases. It runs the held query on the repository's database and
 * turns each row's release_id, release_external_id and release_external_id_type into an
 * ExternalId. The cursor is closed in finally. The query is released only from finalize, so the
 * same loader can run it more than once.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.dispatch.ReleaseExternalIdRepository;
import app.entity.ExternalId;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

@SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class ReleaseExternalIdLoader implements Callable<List<ExternalId>> {

    public final ReleaseExternalIdRepository repository;
    public final RoomSQLiteQuery query;

    public ReleaseExternalIdLoader(ReleaseExternalIdRepository releaseExternalIdDaoImpl, RoomSQLiteQuery roomQuery) {
        this.repository = releaseExternalIdDaoImpl;
        this.query = roomQuery;
    }

    @Override
    public List<ExternalId> call() throws Exception {
        // The repository's database field is cast to BeatDatabase_Impl, so any other database type
        // fails here with ClassCastException.
        Cursor cursor = DBUtil.query((BeatDatabase_Impl) repository.database, this.query, false, null);
        try {
            int cursor_index_release_id = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int cursor_index_external_id = CursorUtil.getColumnIndexOrThrow(cursor, "release_external_id");
            int cursor_index_external_id_type = CursorUtil.getColumnIndexOrThrow(cursor, "release_external_id_type");
            // The list is sized from the cursor's row count; an empty result returns an empty
            // list.
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                String string = cursor.getString(cursor_index_release_id);
                String string2 = cursor.getString(cursor_index_external_id);
                String string3 = cursor.getString(cursor_index_external_id_type);
                arrayList.add(new ExternalId(string, string2, string3));
            }
            return arrayList;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.query.release();
    }
}
