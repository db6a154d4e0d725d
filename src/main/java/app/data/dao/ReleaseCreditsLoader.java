/*
 * Does one of three database jobs, chosen by kind. Kind 0 reads actor credits through an
 * ActorDaoImpl, pairing each row's release id and role with an ActorEntity built from the same
 * row. Kind 1 builds and runs a DELETE on release_alternate for a list of source release ids
 * through a ReleaseAlternateDao_Impl. Any other kind inserts one UserTrackingIdEntity through a
 * UserTrackingDaoImpl. Both writes run in a transaction and return Unit, and the kind 0 query is
 * released in finalize.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;

import app.entity.ActorCredit;
import app.entity.ActorEntity;
import app.entity.UserTrackingIdEntity;

import kotlin.Unit;


import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.Callable;

public final class ReleaseCreditsLoader implements Callable {
    // 0 loads release credits, 1 deletes alternate releases, any other value inserts a tracking id
    public final int kind;

    /**
     * Owning DAO; its type must match kind or the cast in call throws ClassCastException.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for kind 0, an ArrayList of id strings for kind 1, a UserTrackingIdEntity
     * otherwise.
     */
    public final Object argument;

    public ReleaseCreditsLoader(int c, Object object1, Object object2) {
        this.kind = c;
        this.owner = object1;
        this.argument = object2;
    }

    @Override
    public final Object call() throws Exception {
        switch (this.kind) {
            case 0:
                RoomDatabase roomDatabase = ((ActorDaoImpl) owner).database;

                Cursor query2 = DBUtil.query(roomDatabase, (RoomSQLiteQuery) this.argument, false);
                try {
                    int columnIndexOrThrow = CursorUtil.getColumnIndexOrThrow(query2, "release_id");
                    int columnIndexOrThrow2 = CursorUtil.getColumnIndexOrThrow(query2, "role");
                    int columnIndexOrThrow3 = CursorUtil.getColumnIndexOrThrow(query2, "actor_id");
                    int columnIndexOrThrow4 = CursorUtil.getColumnIndexOrThrow(query2, "name");
                    int columnIndexOrThrow5 = CursorUtil.getColumnIndexOrThrow(query2, "sort_name");
                    int columnIndexOrThrow6 = CursorUtil.getColumnIndexOrThrow(query2, "bio_summary");
                    int columnIndexOrThrow7 = CursorUtil.getColumnIndexOrThrow(query2, "bio_content");
                    ArrayList arrayList = new ArrayList(query2.getCount());
                    while (query2.moveToNext()) {
                        String string = query2.getString(columnIndexOrThrow);
                        String string2 = query2.getString(columnIndexOrThrow2);
                        String string3 = query2.getString(columnIndexOrThrow3);
                        String string4 = query2.getString(columnIndexOrThrow4);
                        // Only sort_name, bio_summary and bio_content may be NULL; str starts as
                        // null and is set only when bio_content has a value.
                        String valueOf = query2.isNull(columnIndexOrThrow5) ? null : query2.getString(columnIndexOrThrow5);
                        String str = null;
                        String valueOf2 = query2.isNull(columnIndexOrThrow6) ? null : query2.getString(columnIndexOrThrow6);
                        if (!query2.isNull(columnIndexOrThrow7)) {
                            str = query2.getString(columnIndexOrThrow7);
                        }
                        // release_id and role belong to the credit, and the other five columns go
                        // to the nested actor.
                        arrayList.add(new ActorCredit(string, string2, new ActorEntity(string3, string4, valueOf, valueOf2, str)));
                    }
                    return arrayList;
                } finally {
                    query2.close();
                }
            case 1:
                // The SQL is built on each call because the length of the IN list depends on how
                // many ids are passed.
                StringBuilder newStringBuilder = new StringBuilder("DELETE FROM release_alternate WHERE source_release_id IN (");
                ArrayList arrayList2 = (ArrayList) this.argument;
                // Appends one ? per id, separated by commas, so three ids give IN (?,?,?); an
                // empty list gives IN (), which SQLite accepts and which matches no row.
                StringUtil.appendPlaceholders(newStringBuilder, arrayList2.size());
                newStringBuilder.append(")");
                SupportSQLiteStatement sqliteStatement = ((ReleaseAlternateDao_Impl) owner).database.compileStatement(newStringBuilder.toString());
                // SQLite parameter indexes start at 1, so the first id binds to index 1 and the
                // last to the list size.
                int i = 1;
                final Iterator it = arrayList2.iterator();
                while (it.hasNext()) {
                    String str2 = (String) it.next();
                    sqliteStatement.bindString(i, str2);
                    i = i + 1;
                }
                RoomDatabase roomDatabase2 = ((ReleaseAlternateDao_Impl) owner).database;
                roomDatabase2.beginTransaction();
                try {
                    sqliteStatement.executeUpdateDelete();
                    roomDatabase2.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase2.endTransaction();
                    // This statement is compiled per call and not shared, so it is closed here
                    // instead of being released back to a DAO.
                    sqliteStatement.close();
                }
            default:
                // Every kind other than 0 or 1, such as 2, inserts the tracking id entity in its
                // own transaction.
                RoomDatabase roomDatabase3 = ((UserTrackingDaoImpl) owner).database;
                roomDatabase3.beginTransaction();
                try {
                    ((UserTrackingDaoImpl) owner).insertAdapter.insert((UserTrackingIdEntity) this.argument);
                    roomDatabase3.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    roomDatabase3.endTransaction();
                }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kind 0 holds a RoomSQLiteQuery to release.
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery)this.argument).release();
                break;
            default:
                super.finalize();
        }
    }
}
