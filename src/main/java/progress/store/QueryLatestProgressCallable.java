/*
 * Runs a prepared Room query and turns its first result row into a ProgressRecord, or returns null
 * when the result is empty. Column positions are looked up by name, each nullable column is
 * checked before reading, date_changed is converted from epoch milliseconds, and the cursor and
 * query are released whatever the outcome. Each instance owns its query and can be called only
 * once, since the query is released at the end.
 */
package progress.store;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import java.time.Instant;
import java.time.OffsetDateTime;
import java.time.ZoneId;
import java.util.concurrent.Callable;

import no.rensavo.sdk.android.progresssync.dispatcher.data.db.DispatcherDatabase_Impl;
import progress.entity.ProgressRecord;

/**
 * Maps the first row of the query to a progress record, or returns null when there is none.
 */
public final class QueryLatestProgressCallable implements Callable
{
    /**
     * Only its database is used, to run the query.
     */
    public final ProgressDaoImpl dao;
    /**
     * Must select all ten progress columns by name; the bound arguments decide which row comes
     * first.
     */
    public final RoomSQLiteQuery statement;

    public QueryLatestProgressCallable(ProgressDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        DispatcherDatabase_Impl dispatcherDatabaseImpl = this.dao.db;
        // Runs without copying the cursor into memory and without a cancellation signal.
        Cursor cursor = DBUtil.query(dispatcherDatabaseImpl, roomSQLiteQuery,
                false, null);
        try {
            // Any missing column makes getColumnIndexOrThrow throw before a row is read, so the
            // query must name every column mapped below.
            int progressIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "progress_id");
            int dateChangedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "date_changed");
            int entityTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_type");
            int entityIdentifierIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_identifier");
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int stopPositionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "stop_position");
            int pendingDispatchIndex = CursorUtil.getColumnIndexOrThrow(cursor, "pending_dispatch");
            int positionSelectorIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position_selector");
            int positionRatioIndex =  CursorUtil.getColumnIndexOrThrow(cursor, "position_ratio");
            int positionTypeIndex =  CursorUtil.getColumnIndexOrThrow(cursor, "position_type");

            OffsetDateTime dateChanged = null;
            ProgressRecord entity = null;

            // Only the first row is mapped; further rows are ignored, and with no rows the method
            // returns null.
            if (cursor.moveToFirst()) {

                String progressId = null;
                if (!cursor.isNull(progressIdIndex)) {
                    progressId = cursor.getString(progressIdIndex);
                }

                Number l = null;
                if (!cursor.isNull(dateChangedIndex)) {
                     l= Long.valueOf(cursor.getLong(dateChangedIndex));
                }

                if (l != null) {
                    // Interpreted in the device's default zone: a stored 0 becomes the epoch
                    // instant at the local offset, for example 01:00+01:00 under UTC+1.
                    dateChanged = OffsetDateTime.ofInstant(Instant.ofEpochMilli(l.longValue()),
                            ZoneId.systemDefault());
                }

                // A NULL date_changed cannot form a record, so the read fails with
                // IllegalStateException instead of returning a partial one.
                if (dateChanged == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was" +
                            " NULL.");
                }

                String entityType = cursor.getString(entityTypeIndex);
                String entityIdentifier =
                        cursor.getString(entityIdentifierIndex);
                String userId = cursor.getString(userIdIndex);

                Integer stopPosition = null;
                if (!cursor.isNull(stopPositionIndex)) {
                    stopPosition = Integer.valueOf(cursor.getInt(stopPositionIndex));
                }

                // Stored as an integer; any nonzero value reads as true.
                boolean pendingDispatch = cursor.getInt(pendingDispatchIndex)!=0;


                String positionSelector = null;
                if (!cursor.isNull(positionSelectorIndex)) {
                    positionSelector = cursor.getString(positionSelectorIndex);
                }

                Float positionRatio = null;
                if (!cursor.isNull(positionRatioIndex)) {
                    positionRatio = Float.valueOf(cursor.getFloat(positionRatioIndex));
                }

                String positionType = null;
                if (!cursor.isNull(positionTypeIndex)) {
                    positionType = cursor.getString(positionTypeIndex);
                }

                entity = new ProgressRecord(progressId, dateChanged, entityType, entityIdentifier,
                        userId, stopPosition, pendingDispatch, positionSelector, positionRatio,
                        positionType);

            }
            return entity;
        }
        finally{
             // Closing the cursor and releasing the query happen even when mapping throws; after
             // release the query must not be reused.
             cursor.close();
             roomSQLiteQuery.release();
        }
    }
}
