/*
 * Insertion adapter for release_alternate rows. OR REPLACE deletes a row that conflicts on a
 * unique key and writes the new one.
 */
package app.data.dao;

import app.entity.AlternateRelease;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ReleaseAlternateInsert extends EntityInsertionAdapter {
    public ReleaseAlternateInsert(RoomDatabase database){ super(database);
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object o) {
        AlternateRelease entity = (AlternateRelease) o;
        // The alternate release id, type and source release id bind at 1, 2 and 3, the order of
        // the column list.
        stmt.bindString(1, entity.alternateReleaseId);
        stmt.bindString(2, entity.type);
        stmt.bindString(3, entity.sourceReleaseId);
    }

    @Override
    public final String createQuery() {
        return "INSERT OR REPLACE INTO `release_alternate` (`alternate_release_id`,`type`,`source_release_id`) VALUES (?,?,?)";
    }
}
