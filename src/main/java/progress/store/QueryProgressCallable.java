/*
 * Maps the first row of a prepared Room query to a ProgressRecord, returning null on an empty
 * result. Columns are found by name, nullable ones are read only when not NULL, and date_changed
 * is turned from epoch milliseconds into an OffsetDateTime; the query is released in a finally
 * block, so an instance serves a single call.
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
public final class QueryProgressCallable implements Callable
{
    /**
     * The DAO supplies only the database the query runs on.
     */
    public final ProgressDaoImpl dao;
    /**
     * Ownership passes to this callable, which releases it after the call; it must return the ten
     * progress columns.
     */
    public final RoomSQLiteQuery statement;

    public QueryProgressCallable(ProgressDaoImpl dao, RoomSQLiteQuery roomSQLiteQuery) {
        this.dao = dao;
        this.statement = roomSQLiteQuery;
    }

    @Override
    public final Object call() throws Exception {
        RoomSQLiteQuery roomSQLiteQuery = this.statement;
        DispatcherDatabase_Impl dispatcherDatabaseImpl = this.dao.db;
        // The cursor is used directly, not copied, and no cancellation signal is passed.
        Cursor cursor = DBUtil.query(dispatcherDatabaseImpl, roomSQLiteQuery, false, null);
        try {
            // Index lookups throw if a column is absent from the result, before any row is
            // touched.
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

            // With no rows the method returns null; with several, only the first becomes a record.
            if (cursor.moveToFirst()) {

                String progressId = null;
                if (!cursor.isNull(progressIdIndex)) {
                    progressId = cursor.getString(progressIdIndex);
                }

                Number l = null;
                if (!cursor.isNull(dateChangedIndex)) {
                    l = Long.valueOf(cursor.getLong(dateChangedIndex));
                }

                if (l != null) {
                    // Epoch milliseconds are placed in the system default zone; for example 1500
                    // becomes the instant 1.5 s after the epoch at the device's offset.
                    dateChanged = OffsetDateTime.ofInstant(Instant.ofEpochMilli(l.longValue()),
                            ZoneId.systemDefault());
                }

                // A row lacking date_changed is rejected with IllegalStateException, since a
                // record needs this date.
                if (dateChanged == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was" +
                            " NULL.");
                }
                // These three key columns are read with getString and no NULL check.
                String entityType = cursor.getString(entityTypeIndex);
                String entityIdentifier =
                        cursor.getString(entityIdentifierIndex);
                String userId = cursor.getString(userIdIndex);

                Integer stopPosition = null;
                if (!cursor.isNull(stopPositionIndex)) {
                    stopPosition = Integer.valueOf(cursor.getInt(stopPositionIndex));
                }

                // Any nonzero integer counts as pending.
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
             // Runs on every exit path, including exceptions, so the cursor never stays open.
             cursor.close();
             roomSQLiteQuery.release();
        }
    }
}
