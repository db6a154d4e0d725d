/*
 * Runs a query on the download DAO's database and returns the first column of every row as a list
 * of strings; an empty result gives an empty list.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class ListStringsCallable implements Callable {
    public final DownloadDaoImpl dao;

    public final RoomSQLiteQuery query;

    public ListStringsCallable(DownloadDaoImpl requireProfileReleaseDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = requireProfileReleaseDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        BeatDatabase_Impl roomDatabase = this.dao.database;
        RoomSQLiteQuery roomSQLiteQuery = this.query;

        Cursor query2 = DBUtil.query(roomDatabase, roomSQLiteQuery, false);
        try {
            ArrayList arrayList = new ArrayList(query2.getCount());
            while (query2.moveToNext()) {
                // Reads column 0 by position, not by name, so the wanted string must be the first
                // selected column; a NULL there adds null to the list.
                arrayList.add(query2.getString(0));
            }
            return arrayList;
        } finally {
            query2.close();
            // Unlike the callables that release in finalize, this one gives the query back to Room
            // right after its single run, in the same finally as the cursor.
            roomSQLiteQuery.release();
        }
    }
}
