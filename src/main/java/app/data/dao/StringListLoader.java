/*
 * Runs a query on the track DAO's database and returns the first column of each row as a list of
 * strings, one entry per row, in cursor order.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "CastCanBeRemovedNarrowingVariableType"})
public final class StringListLoader implements Callable<List<String>> {

    public final TrackDaoImpl dao;
    public final RoomSQLiteQuery query;

    public StringListLoader(TrackDaoImpl trackDaoImpl, RoomSQLiteQuery roomQuery) {
        this.dao = trackDaoImpl;
        this.query = roomQuery;
    }

    @Override
    public List<String> call() throws Exception {
        Cursor cursor = DBUtil.query(this.dao.database, this.query, false, null);
        try {
            ArrayList arrayList = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                arrayList.add(cursor.getString(0));
            }
            return arrayList;
        } finally {
            cursor.close();
            // The query is released in the same finally as the cursor, so it goes back to Room's
            // pool after a single call.
            this.query.release();
        }
    }

}
