/*
 * Runs a Room query on the release group DAO's database and maps the first row to a
 * ReleaseGroupEntity, or returns null when the result is empty. call only closes the cursor; the
 * query is handed back to Room's pool in finalize. Until that happens the same query object stays
 * held by this instance.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.ReleaseGroupEntity;

import java.util.concurrent.Callable;

public final class ReleaseGroupQueryCallable implements Callable {
    public final ReleaseGroupDaoImpl dao;
    public final RoomSQLiteQuery roomSQLiteQuery;

    public ReleaseGroupQueryCallable(ReleaseGroupDaoImpl releaseGroupDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = releaseGroupDaoImpl;
        this.roomSQLiteQuery = roomSQLiteQuery;
    }

    @Override // java.lang.Object
    public final void finalize() {
        // Runs when the garbage collector finalizes this object, returning the query to Room's
        // shared pool.
        this.roomSQLiteQuery.release();
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ReleaseGroupEntity releaseGroupDto2;
        // The cursor comes uncopied from the database and is closed in the finally block below.
        Cursor query = DBUtil.query(this.dao.database, this.roomSQLiteQuery, false);
        try {
            // The four columns are resolved by name before reading; getColumnIndexOrThrow throws
            // if the query does not select any one of them.
            int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query, "reference_id");
            int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query, "release_group_id");
            int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query, "name");
            int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query, "description");
            // Only the first row is mapped, and extra rows are ignored.
            if (query.moveToFirst()) {
                // reference_id is read as a long; release_group_id and name are read without a
                // null check, and only description turns SQL NULL into null.
                releaseGroupDto2 = new ReleaseGroupEntity(query.getLong(columnIndexOrThrow), query.getString(columnIndexOrThrow2), query.getString(columnIndexOrThrow3), query.isNull(columnIndexOrThrow4) ? null : query.getString(columnIndexOrThrow4));
            } else {
                releaseGroupDto2 = null;
            }
            return releaseGroupDto2;
        } finally {
            query.close();
        }
    }
}
