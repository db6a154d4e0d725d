/*
 * One-shot Callable that runs a bound query on the feature DAO's database. It maps the first row,
 * if any, into an ApiResponse carrying a feature's user, entity, name, enabled flag and raw
 * properties. The query is released in the finally block, so each instance serves a single call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.entity.ApiResponse;

import java.util.concurrent.Callable;

public final class ReleaseFeatureQuery implements Callable {

    public final ReleaseFeatureDaoImpl featureDao;

    public final RoomSQLiteQuery query;

    public ReleaseFeatureQuery(ReleaseFeatureDaoImpl releaseFeatureDaoImpl, RoomSQLiteQuery roomSQLiteQuery) {
        this.featureDao = releaseFeatureDaoImpl;
        this.query = roomSQLiteQuery;
    }

    @Override // java.util.concurrent.Callable
    public final Object call() throws Exception {
        ApiResponse apiResponse;
        String rawProperties;
        Cursor cursor = DBUtil.query(this.featureDao.database, this.query, false);
        try {
            // All seven columns must be present, or getColumnIndexOrThrow throws before any row is
            // read.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int rawPropertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "raw_properties");
            // Only the first row is used; an empty result returns null rather than throwing.
            if (cursor.moveToFirst()) {
                long referenceId = cursor.getLong(referenceIdIndex);
                // user_id may be NULL and is kept as null; the next three columns are read without
                // a null check.
                String userId = cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex);
                String entityId = cursor.getString(entityIdIndex);
                String entityType = cursor.getString(entityTypeIndex);
                String name = cursor.getString(nameIndex);
                // enabled is stored as an integer. 0 maps to false, and any other value, such as 1
                // or 2, maps to true.
                boolean enabled = true;
                if (cursor.getInt(enabledIndex) == 0) {
                    enabled = false;
                }
                // A NULL raw_properties stays null rather than becoming an empty string.
                if (cursor.isNull(rawPropertiesIndex)) {
                    rawProperties = null;
                } else {
                    rawProperties = cursor.getString(rawPropertiesIndex);
                }
                apiResponse = new ApiResponse(referenceId, userId, entityId, entityType, name, enabled, rawProperties);
            } else {
                apiResponse = null;
            }
            return apiResponse;
        } finally {
            cursor.close();
            // Returns the query to Room; calling this callable a second time would use a released
            // query.
            this.query.release();
        }
    }
}
