/*
 * Reads each row of the bound query into a ReleaseGenre pair of release id and genre, for a Room
 * query or flow. A cursor is opened on every call and closed in a finally.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.ReleaseGenre;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads release_genre rows; the query is kept for the flow's reruns and released in finalize. */
public final class ReleaseGenreQueryCallable implements Callable<List<ReleaseGenre>> {
    public final ReleaseGenreDaoImpl dao;
    public final RoomSQLiteQuery query;

    public ReleaseGenreQueryCallable(ReleaseGenreDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public List<ReleaseGenre> call() {
        Cursor cursor = DBUtil.query(dao.database, query, false, null);
        try {
            // Neither column is checked with isNull, so a NULL release_id or genre reaches
            // ReleaseGenre as a null string.
            int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
            int genreIndex = CursorUtil.getColumnIndexOrThrow(cursor, "genre");
            // An empty result gives an empty list.
            List<ReleaseGenre> genres = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                genres.add(new ReleaseGenre(cursor.getString(releaseIdIndex), cursor.getString(genreIndex)));
            }
            return genres;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        query.release();
    }
}
