/*
 * Insertion adapter that writes ApiResponse objects as release_feature rows; bind() fills the
 * seven placeholders in column order.
 */
package app.data.dao;

import app.entity.ApiResponse;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;

public final class ReleaseFeatureUpsert extends EntityInsertionAdapter {
    public ReleaseFeatureUpsert(RoomDatabase roomDatabase) {
        super(roomDatabase);
    }

    @Override
    public final String createQuery() {
        // nullif(?, 0) stores a referenceId of 0 as NULL, so 0 means that no id is given. OR
        // REPLACE deletes any existing row that conflicts on a unique key and inserts this one.
        return "INSERT OR REPLACE INTO `release_feature` (`reference_id`,`user_id`,`entity_id`,`entity_type`,`name`,`enabled`,`raw_properties`) VALUES (nullif(?, 0),?,?,?,?,?,?)";
    }

    @Override
    public final void bind(SupportSQLiteStatement sqlStatement, Object obj) {
        ApiResponse apiResponse = (ApiResponse) obj;
        sqlStatement.bindLong(1, apiResponse.referenceId);
        String userId = apiResponse.userId;
        // userId and rawProperties may be null and are bound as SQL NULL; the other strings are
        // bound as they are.
        if (userId == null) {
            sqlStatement.bindNull(2);
        } else {
            sqlStatement.bindString(2, userId);
        }
        sqlStatement.bindString(3, apiResponse.entityId);
        sqlStatement.bindString(4, apiResponse.entityType);
        sqlStatement.bindString(5, apiResponse.name);
        // enabled is stored as 1 for true and 0 for false.
        sqlStatement.bindLong(6, apiResponse.enabled ? 1L : 0L);
        String rawProperties = apiResponse.rawProperties;
        if (rawProperties == null) {
            sqlStatement.bindNull(7);
        } else {
            sqlStatement.bindString(7, rawProperties);
        }
    }
}
