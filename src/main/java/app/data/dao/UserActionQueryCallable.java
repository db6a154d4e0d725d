/*
 * Reads every user_action row from the given query into a list of UserActionEntity, converting
 * action_type text through UserActionDaoImpl.actionTypeFromString and timestamp text through
 * Converters. Any bad row aborts the whole read with an exception rather than being skipped. The
 * query is released in finally, so an instance serves one call.
 */
package app.data.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import java.time.OffsetDateTime;
import java.util.ArrayList;
import java.util.concurrent.Callable;

import no.rensavo.data.common.db.BeatDatabase_Impl;

import app.coroutines.internal.Converters;
import app.download6.UserActionType;
import app.entity.UserActionEntity;

public final class UserActionQueryCallable implements Callable {
    private final UserActionDaoImpl dao;
    private final RoomSQLiteQuery query;

    public UserActionQueryCallable(UserActionDaoImpl dao, RoomSQLiteQuery query) {
        this.dao = dao;
        this.query = query;
    }

    @Override
    public final Object call() throws Exception {
        BeatDatabase_Impl db = dao.database;
        RoomSQLiteQuery query = this.query;
        Cursor cursor = DBUtil.query(db, query, false);
        try {
            // Columns are located by name, so SELECT * works in any column order, but all four
            // names must exist.
            int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
            int entityIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "entity_id");
            int actionTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "action_type");
            int timestampIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timestamp");
            ArrayList items = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Object itemValue = cursor.getString(userIdIndex);
                Object entityVal = cursor.getString(entityIdIndex);
                Object rawAction = cursor.getString(actionTypeIndex);
                // Unknown action text throws IllegalArgumentException and no partial list is
                // returned.
                UserActionType actionEnum = UserActionDaoImpl.actionTypeFromString(dao, (String) rawAction);
                Object ts = cursor.isNull(timestampIndex) ? null : cursor.getString(timestampIndex);
                OffsetDateTime parsed = Converters.toOffsetDateTime((String) ts);
                // timestamp is a required field: a NULL column, or text the converter turns into
                // null, fails the read with IllegalStateException.
                if (parsed == null) {
                    throw new IllegalStateException("Expected NON-NULL 'java.time.OffsetDateTime', but it was NULL.");
                }
                UserActionEntity el = new UserActionEntity((String) itemValue, (String) entityVal, actionEnum, parsed);
                items.add(el);
            }
            return items;
        } finally {
            cursor.close();
            query.release();
        }
    }
}
