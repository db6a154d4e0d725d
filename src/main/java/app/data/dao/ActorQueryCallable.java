/*
 * Runs a stored Room query and turns its first row into an ActorEntity, returning null when the
 * result has no rows. Columns are found by name, and the three optional text columns are checked
 * for NULL before they are read. The cursor is closed on every path, while the query itself stays
 * alive for later calls.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.ActorEntity;
import java.util.concurrent.Callable;

public final class ActorQueryCallable implements Callable {
    public final ActorDaoImpl owner;
    public final RoomSQLiteQuery query;

    public ActorQueryCallable(ActorDaoImpl owner2, RoomSQLiteQuery query2) {
        this.owner = owner2;
        this.query = query2;
    }

    @Override
    public Object call() throws Exception {
        // A fresh cursor is opened on each call, so the same instance can be called again against
        // the kept query.
        Cursor cursor = DBUtil.query(this.owner.database, this.query, false);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException if the result lacks any of
            // these five columns, before any row is read.
            int j2 = CursorUtil.getColumnIndexOrThrow(cursor, "actor_id");
            int k = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int j3 = CursorUtil.getColumnIndexOrThrow(cursor, "sort_name");
            int l = CursorUtil.getColumnIndexOrThrow(cursor, "bio_summary");
            int i2 = CursorUtil.getColumnIndexOrThrow(cursor, "bio_content");
            String bioContent = null;
            String sortName = null;
            ActorEntity actorEntity = null;
            String bioSummary = null;
            // Only the first row is read; any further rows are ignored.
            if (cursor.moveToFirst()) {
                // actor_id and name are read without a NULL check, while sort_name, bio_summary
                // and bio_content turn SQL NULL into Java null.
                String string = cursor.getString(j2);
                String string2 = cursor.getString(k);
                if (cursor.isNull(j3)) {
                    sortName = null;
                } else {
                    sortName = cursor.getString(j3);
                }
                if (cursor.isNull(l)) {
                    bioSummary = null;
                } else {
                    bioSummary = cursor.getString(l);
                }
                if (!cursor.isNull(i2)) {
                    bioContent = cursor.getString(i2);
                }
                actorEntity = new ActorEntity(string, string2, sortName, bioSummary, bioContent);
            }
            return actorEntity;
        } finally {
            cursor.close();
        }
    }

    // The query is kept across calls and released only here
    @Override
    public final void finalize() {
        this.query.release();
    }
}
