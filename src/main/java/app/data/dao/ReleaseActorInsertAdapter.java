/*
 * Binds an ActorLink into an INSERT OR IGNORE on the release_actor table for Room's
 * EntityInsertionAdapter to run. The reference id is fixed, and the other three columns come from
 * the link.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.ActorLink;

public final class ReleaseActorInsertAdapter extends EntityInsertionAdapter {
    @Override // androidx.room.EntityInsertionAdapter
    public final String createQuery() {
        // OR IGNORE drops a row that would break a constraint instead of throwing.
        return "INSERT OR IGNORE INTO `release_actor` (`reference_id`,`release_id`,`actor_id`,`role`) VALUES (nullif(?, 0),?,?,?)";
    }

    public ReleaseActorInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override // androidx.room.EntityInsertionAdapter
    public final void bind(SupportSQLiteStatement sqliteStatement, Object obj) {
        ActorLink activeRecordLinker = (ActorLink) obj;
        // 0 becomes NULL through nullif, so the reference id is generated
        sqliteStatement.bindLong(1, 0L);
        sqliteStatement.bindString(2, activeRecordLinker.releaseId);
        sqliteStatement.bindString(3, activeRecordLinker.actorId);
        sqliteStatement.bindString(4, activeRecordLinker.role);
    }
}
