/*
 * Gives Room the insert SQL and binding for SeriesEntity rows; SeriesUpsertCallable reaches it by
 * casting its owner's runner field.
 */
package app.data.dao;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import app.entity.SeriesEntity;

public final class SeriesInsertAdapter extends EntityInsertionAdapter {
    public SeriesInsertAdapter(RoomDatabase database) {
        super(database);
    }

    @Override
    public final String createQuery() {
        // OR REPLACE makes a row that conflicts on a unique key be replaced instead of raising an
        // error.
        return "INSERT OR REPLACE INTO `series` (`series_id`,`name`,`description`) VALUES (?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement stmt, Object value) {
        SeriesEntity seriesEntity = (SeriesEntity) value;
        // seriesId and name are bound with no null check, unlike description below, which may be
        // null and then binds SQL NULL.
        stmt.bindString(1, seriesEntity.seriesId);
        stmt.bindString(2, seriesEntity.name);
        String description = seriesEntity.description;
        if (description == null) {
            stmt.bindNull(3);
        } else {
            stmt.bindString(3, description);
        }
    }
}
