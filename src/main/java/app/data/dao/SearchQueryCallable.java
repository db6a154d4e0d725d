/*
 * Maps each row of the bound query to a SearchQueryEntity of reference id, query text and user id,
 * for use as the body of a Room flow. The DAO's __db field is cast to BeatDatabase_Impl before the
 * cursor is opened, and the cursor is closed in a finally on every path.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.SearchQueryEntity;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import no.rensavo.data.common.db.BeatDatabase_Impl;
import reader.usecase.SearchQueryDaoImpl;

/** Reads search_query rows; the query is kept for the flow's reruns and released in finalize. */
public final class SearchQueryCallable implements Callable<List<SearchQueryEntity>> {
    public final SearchQueryDaoImpl dao;
    public final RoomSQLiteQuery query;

    public SearchQueryCallable(SearchQueryDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<SearchQueryEntity> call() {
        // This cast throws ClassCastException if the DAO holds any other RoomDatabase.
        Cursor cursor = DBUtil.query((BeatDatabase_Impl) dao.__db, query, false, null);
        try {
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int queryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "query");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            // An empty result gives an empty list.
            List<SearchQueryEntity> queries = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // query and user_id are read without isNull, so a NULL comes through as a null
                // string.
                queries.add(new SearchQueryEntity(cursor.getLong(referenceIdIndex), cursor.getString(queryIndex),
                        cursor.getString(userIdIndex)));
            }
            return queries;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
