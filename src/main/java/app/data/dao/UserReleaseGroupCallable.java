/*
 * Callable with two behaviours chosen by kind. Kind 0 inserts a list through an OverlayDaoImpl's
 * insert adapter inside a transaction. Any other kind runs a ReleaseGroupDaoImpl query and maps
 * each row to a PendingRemovalUserGroupReleaseEntity. owner and argument are cast according to
 * kind, so the constructor values must match the kind or call() throws.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.PendingRemovalUserGroupReleaseEntity;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;

public final class UserReleaseGroupCallable implements Callable {
    /**
     * 0 selects the insert branch and any other value the query branch; finalize releases a query
     * only when kind is exactly 1.
     */
    public final int kind;

    public final Object owner;

    /**
     * A List of entities for kind 0, or a bound RoomSQLiteQuery for the query branch.
     */
    public final Object argument;

    public UserReleaseGroupCallable(int i, Object obj, Object obj2) {
        this.kind = i;
        this.owner = obj;
        this.argument = obj2;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.kind) {
            case 0: {
                OverlayDaoImpl overlayDao = (OverlayDaoImpl) this.owner;
                RoomDatabase database = overlayDao.database;
                // The manual transaction makes the list insert all-or-nothing; endTransaction
                // without setTransactionSuccessful rolls it back.
                database.beginTransaction();
                try {
                    overlayDao.insertAdapter.insert((List) this.argument);
                    database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((ReleaseGroupDaoImpl) this.owner).database, (RoomSQLiteQuery) this.argument, false);
                try {
                    // All three columns must be present, or getColumnIndexOrThrow throws before
                    // any row is read.
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int userReleaseGroupIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_release_group_id");
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    // Sized to the row count; an empty result returns an empty list.
                    ArrayList entries = new ArrayList(cursor.getCount());
                    while (cursor.moveToNext()) {
                        entries.add(new PendingRemovalUserGroupReleaseEntity(cursor.getString(userIdIndex), cursor.getString(userReleaseGroupIdIndex), cursor.getString(releaseIdIndex)));
                    }
                    return entries;
                } finally {
                    // The query is not released here but in finalize, so this read can be run
                    // again.
                    cursor.close();
                }
            }
        }
    }

    @Override // java.lang.Object
    public void finalize() throws Throwable {
        switch (this.kind) {
            // For kind 1, argument is the query and is released here; kind 0 holds a list and has
            // nothing to release.
            case 1:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
