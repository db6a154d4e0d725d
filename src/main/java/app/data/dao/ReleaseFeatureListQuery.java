/*
 * Maps each row of the bound RoomSQLiteQuery to an ApiResponse, for use as the body of a Room
 * query or flow. Column positions are looked up by name once per call, and then each row is read
 * by index. The nullable user_id and raw_properties columns are checked with isNull before they
 * are read.
 */
package app.data.dao;

import android.database.Cursor;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import app.entity.ApiResponse;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Reads release_feature rows; the query is kept for the flow's reruns and released in finalize. */
public final class ReleaseFeatureListQuery implements Callable<List<ApiResponse>> {
    public final ReleaseFeatureDaoImpl featureDao;
    public final RoomSQLiteQuery query;

    public ReleaseFeatureListQuery(ReleaseFeatureDaoImpl featureDao, RoomSQLiteQuery query) {
        this.featureDao = featureDao;
        this.query = query;
    }

    @Override
    public List<ApiResponse> call() {
        // Passing false skips Room's copying of the cursor, and the null signal means this read
        // cannot be cancelled. The cursor is closed in the finally on every path.
        Cursor cursor = DBUtil.query(featureDao.database, query, false, null);
        try {
            // getColumnIndexOrThrow throws IllegalArgumentException when a column is absent, so a
            // result that lacks any of these seven columns fails before any row is read.
            int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int enabledIndex = CursorUtil.getColumnIndexOrThrow(cursor, "enabled");
            int rawPropertiesIndex = CursorUtil.getColumnIndexOrThrow(cursor, "raw_properties");
            // The list is sized to the row count. An empty result gives an empty list, not null.
            List<ApiResponse> rows = new ArrayList<>(cursor.getCount());
            while (cursor.moveToNext()) {
                // enabled is stored as an integer: any nonzero value maps to true and 0 maps to
                // false.
                rows.add(new ApiResponse(cursor.getLong(referenceIdIndex),
                        cursor.isNull(userIdIndex) ? null : cursor.getString(userIdIndex),
                        cursor.getString(entityIdIndex), cursor.getString(entityTypeIndex), cursor.getString(nameIndex),
                        cursor.getInt(enabledIndex) != 0,
                        cursor.isNull(rawPropertiesIndex) ? null : cursor.getString(rawPropertiesIndex)));
            }
            return rows;
        } finally {
            cursor.close();
        }
    }

    @Override
    protected void finalize() {
        // release returns the query to Room's shared pool. It must run once, and only after the
        // last call, so it waits until this callable is collected.
        query.release();
    }
}
