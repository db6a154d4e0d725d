/*
 * Runs a stored Room query for one of two DAOs, chosen by kind, returns a single scalar and then
 * releases the query. Kind 0 reports whether the first column of the first row is non-zero. Any
 * other kind returns that column as text, or null.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import java.util.concurrent.Callable;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ScalarQueryCallable2 implements Callable {
    public final int kind;
    public final Object owner;
    public final RoomSQLiteQuery query;

    public ScalarQueryCallable2(Object owner, RoomSQLiteQuery queryArg, int kind) {
        this.kind = kind;
        if (kind != 1) {
            this.owner = owner;
            this.query = queryArg;
            return;
        }
        this.query = queryArg;
        this.owner = owner;
    }

    @Override
    public Object call() {
        Boolean bool;
        switch (this.kind) {
            case 0: {
                // Kind 0 needs a DownloadDaoImpl owner and other kinds need a ReleaseDaoImpl; a
                // mismatched owner throws ClassCastException.
                BeatDatabase_Impl __db = ((DownloadDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    // For example, a first value of 2 gives TRUE, 0 gives FALSE, and no row at all
                    // also gives FALSE.
                    if (cursor.moveToFirst()) {
                        if (cursor.getInt(0) != 0) {
                            bool = Boolean.TRUE;
                        } else {
                            bool = Boolean.FALSE;
                        }
                    } else {
                        bool = Boolean.FALSE;
                    }
                    return bool;
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
            default: {
                BeatDatabase_Impl __db = ((ReleaseDaoImpl) owner).database;
                RoomSQLiteQuery _statement = query;
                Cursor cursor = DBUtil.query(__db, _statement, false);
                try {
                    // An empty result and a NULL value both give null.
                    return (!cursor.moveToFirst() || cursor.isNull(0)) ? null : cursor.getString(0);
                } finally {
                    cursor.close();
                    _statement.release();
                }
            }
        }
    }
}
