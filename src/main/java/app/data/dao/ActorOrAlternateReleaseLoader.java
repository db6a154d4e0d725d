/*
 * Runs one prepared Room query and turns every result row into an entity list: actors when the
 * owner is an ActorDaoImpl, alternate releases when it is a ReleaseAlternateDao_Impl. The caller
 * supplies the owning DAO, the query and the kind. call opens a cursor on the owner's database,
 * finds the columns by name, builds the list and closes the cursor. call does not release the
 * query; finalize does, so the same instance can run the query again until it is collected.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.ActorEntity;
import app.entity.AlternateRelease;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class ActorOrAlternateReleaseLoader implements Callable {
    // 0 loads actors, any other value loads alternate releases
    public final int kind;

    /**
     * Must be an ActorDaoImpl when kind is 0 and a ReleaseAlternateDao_Impl otherwise; call casts
     * it, so a mismatch throws ClassCastException.
     */
    public final Object owner;

    /**
     * Bound query run on each call and returned to Room only in finalize.
     */
    public final RoomSQLiteQuery query;

    public  ActorOrAlternateReleaseLoader(Object object, RoomSQLiteQuery roomSQLiteQuery, int c) {
        this.kind = c;
        this.owner = object;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0:{
                int columnIndexOrThrow;
                int columnIndexOrThrow2;
                int columnIndexOrThrow3;
                int columnIndexOrThrow4;
                int columnIndexOrThrow5;
                RoomDatabase roomDatabase = ((ActorDaoImpl) this.owner).database;

                Cursor query2 = DBUtil.query(roomDatabase, this.query, false);
                try {
                    // Columns are looked up by name, so a result that lacks any of these five
                    // throws IllegalArgumentException before any row is read.
                    columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "actor_id");
                    columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "sort_name");
                    columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "bio_summary");
                    columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "bio_content");
                    // Sized to the row count; an empty result returns an empty list, not null.
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String string = query2.getString(columnIndexOrThrow);
                        String string2 = query2.getString(columnIndexOrThrow2);
                        String valueOf;
                        String valueOf2;
                        String str;
                        // sort_name, bio_summary and bio_content may be NULL and map to Java null;
                        // actor_id and name are read with no null check.
                        if (query2.isNull(columnIndexOrThrow3)) {
                            valueOf = null;
                        } else {
                            valueOf = query2.getString(columnIndexOrThrow3);
                        }
                        if (query2.isNull(columnIndexOrThrow4)) {
                            valueOf2 = null;
                        } else {
                            valueOf2 = query2.getString(columnIndexOrThrow4);
                        }
                        if (query2.isNull(columnIndexOrThrow5)) {
                            str = null;
                        } else {
                            str = query2.getString(columnIndexOrThrow5);
                        }
                        arrayList.add(new ActorEntity(string, string2, valueOf, valueOf2, str));
                    }
                    return arrayList;
                } finally {
                    // Closing in finally frees the cursor even when a column lookup or a
                    // constructor throws.
                    query2.close();
                }
            }
            default: {
                // Every kind other than 0, such as 1 or -1, comes here, so the owner must then be
                // a ReleaseAlternateDao_Impl.
                RoomDatabase roomDatabase = ((ReleaseAlternateDao_Impl) this.owner).database;

                Cursor query2 = DBUtil.query(roomDatabase, this.query, false);
                try {
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "alternate_release_id");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "type");
                    int columnIndexOrThrow8 = CursorUtil.getColumnIndexOrThrow(query2, "source_release_id");
                    ArrayList arrayList2 = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        // All three columns are read with getString and no null check, in the id,
                        // type, source order the constructor takes.
                        arrayList2.add(new AlternateRelease(query2.getString(columnIndexOrThrow6), query2.getString(columnIndexOrThrow7), query2.getString(columnIndexOrThrow8)));
                    }
                    return arrayList2;
                } finally {
                    query2.close();
                }
            }
        }

    }

    @Override
    public final void finalize() {
        // Both branches release the query the same way, so kind changes nothing here; once
        // released, the query must not be run again.
        switch (kind){
            case 0:
                this.query.release();
                break;
            default:
                this.query.release();
        }
    }
}
