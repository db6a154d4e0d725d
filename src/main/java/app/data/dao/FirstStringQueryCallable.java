/*
 * Runs a prepared Room query on the actor DAO's database and returns the first column of the first
 * row as a String. The cursor is closed and the query released when the method leaves.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class FirstStringQueryCallable implements Callable {
    public final ActorDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public FirstStringQueryCallable(ActorDaoImpl actorDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = actorDaoImpl;
        this.statement = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        String firstStringResult;
        BeatDatabase_Impl beatDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        Cursor queryAny = DBUtil.query(beatDatabase, roomSQLiteQuery, false);
        try {
            // Column 0 is read by position, so the query's first selected column must hold the
            // wanted text; an empty result and a NULL value both give null.
            if (!queryAny.moveToFirst() || queryAny.isNull(0)) {
                firstStringResult = null;
            } else {
                firstStringResult = queryAny.getString(0);
            }
            return firstStringResult;
        } finally {
            // The cursor is closed before the query goes back to Room's pool, on both normal and
            // exceptional exit.
            queryAny.close();
            roomSQLiteQuery.release();
        }
    }
}
