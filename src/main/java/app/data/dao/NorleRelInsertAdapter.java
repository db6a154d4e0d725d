/*
 * Binds a NorleRelEntity to an INSERT OR REPLACE into banner_group, with referenceId, norleRelId
 * and name in placeholders one to three.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.NorleRelEntity;

public final class NorleRelInsertAdapter extends EntityInsertionAdapter<NorleRelEntity> {

    public NorleRelInsertAdapter(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final void bind(SupportSQLiteStatement sqliteStatementVar, NorleRelEntity norleRelEntity) {
        sqliteStatementVar.bindLong(1, (long) norleRelEntity.referenceId);
        sqliteStatementVar.bindString(2, norleRelEntity.norleRelId);
        sqliteStatementVar.bindString(3, norleRelEntity.name);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores NULL in reference_id when referenceId is 0; any other value, for
        // example 7, is stored as given.
        return "INSERT OR REPLACE INTO `banner_group` (`reference_id`,`banner_group_id`,`name`) VALUES (nullif(?, 0),?,?)";
    }
}
