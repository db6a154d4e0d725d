/*
 * Insertion adapter for release_genre rows that pair a release id with a genre. OR REPLACE lets
 * the new row take the place of a conflicting one.
 */
package app.data.dao;

import app.entity.ReleaseGenre;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ReleaseGenreInsert extends EntityInsertionAdapter {
    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        ReleaseGenre entity = (ReleaseGenre) o;
        // The release id binds at 1 and the genre at 2.
        stmt.bindString(1, entity.releaseId);
        stmt.bindString(2, entity.genre);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `release_genre` (`release_id`,`genre`) VALUES (?,?)";
    }

    public ReleaseGenreInsert(RoomDatabase database) {
        super(database);
    }
}
