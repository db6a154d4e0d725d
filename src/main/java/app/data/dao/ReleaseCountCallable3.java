/*
 * Runs a bound query and returns the integer in the first column of its first row, boxed as
 * Integer.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

public final class ReleaseCountCallable3 implements Callable {
    public final ReleaseDaoImpl this$0;
    public final RoomSQLiteQuery val$_statement;

    public ReleaseCountCallable3(ReleaseDaoImpl releaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.this$0 = releaseDaoImpl;
        this.val$_statement = roomSQLiteQuery;
    }

    @Override
    public final void finalize() {
        // Released on collection rather than in call, so the same query can run on every call.
        this.val$_statement.release();
    }

    @Override
    public final Object call() throws Exception {
        int i10;
        Cursor query = DBUtil.query(this.this$0.database, this.val$_statement, false);
        try {
            // An empty result yields 0 rather than null; a first row whose first column holds 5
            // yields 5.
            if (query.moveToFirst()) {
                i10 = query.getInt(0);
            } else {
                i10 = 0;
            }
            return Integer.valueOf(i10);
        } finally {
            query.close();
        }
    }
}
