/*
 * Room-backed ReleaseSyncSource over the user_action table, with the database and two prepared
 * statements created once and shared by its callables. saveRelease and syncUserReleases each hand
 * one callable to CoroutinesRoom.execute with inTransaction true, while updateReleaseStatus reads
 * all of a user's actions oldest first. The two static helpers translate between UserActionType
 * and the text in the action_type column; the callables use them on the write and read paths.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import android.os.CancellationSignal;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;


import app.download6.UserActionType;
import app.entity.UserActionEntity;
import app.query.QueryBinding;
import no.rensavo.data.common.db.BeatDatabase_Impl;

public final class UserActionDaoImpl implements ReleaseSyncSource {
    public final BeatDatabase_Impl database;
    public final UserActionInsertStatement actionInsertAdapter;
    public final DeleteUserActionStatement actionDeleteAdapter;

    public UserActionDaoImpl(BeatDatabase_Impl db) {
        this.database = db;
        this.actionInsertAdapter = new UserActionInsertStatement(this, db);
        this.actionDeleteAdapter = new DeleteUserActionStatement(db);
    }

    // Maps an action type to the text stored in the action_type column.
    public static String actionTypeToString(UserActionDaoImpl dao, UserActionType actionType) {
        String value;
        // Dispatch goes by ordinal, so each case depends on UserActionType's declaration order:
        // ordinal 4 gives POST_BOOKMARK whatever the fifth constant is called. A null actionType
        // throws NullPointerException at ordinal(), and an ordinal above 11 reaches the default
        // and throws.
        switch (actionType.ordinal()) {
            case 0:
                value = "PATCH_RELEASE";
                break;
            case 1:
                value = "POST_USER_RELEASE_GROUP";
                break;
            case 2:
                value = "PATCH_USER_RELEASE_GROUP";
                break;
            case 3:
                value = "DELETE_USER_RELEASE_GROUP";
                break;
            case 4:
                value = "POST_BOOKMARK";
                break;
            case 5:
                value = "DELETE_BOOKMARK";
                break;
            case 6:
                value = "POST_RELEASE_RATING";
                break;
            case 7:
                value = "PATCH_RELEASE_RATING";
                break;
            case 8:
                value = "POST_RELEASE_TO_WISHLIST";
                break;
            case 9:
                value = "DELETE_RELEASE_FROM_WISHLIST";
                break;
            case 10:
                value = "POST_RELEASE_TO_FINISHED";
                break;
            case 11:
                value = "DELETE_RELEASE_FROM_FINISHED";
                break;
            default:
                throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + actionType);
        }
        return value;
    }

    // Parses the text stored in the action_type column.
    public static UserActionType actionTypeFromString(UserActionDaoImpl dao, String value) {
        UserActionType actionType;
        // Matching is exact and case-sensitive on the same twelve names produced above. This side
        // picks constants by name while actionTypeToString goes by position, so a round trip holds
        // only while the enum order matches its cases. A null value throws NullPointerException
        // from the string switch.
        switch (value) {
            case "DELETE_RELEASE_FROM_FINISHED":
                actionType = UserActionType.DELETE_RELEASE_FROM_FINISHED;
                break;
            case "POST_USER_RELEASE_GROUP":
                actionType = UserActionType.POST_USER_RELEASE_GROUP;
                break;
            case "DELETE_USER_RELEASE_GROUP":
                actionType = UserActionType.DELETE_USER_RELEASE_GROUP;
                break;
            case "POST_RELEASE_RATING":
                actionType = UserActionType.POST_RELEASE_RATING;
                break;
            case "PATCH_RELEASE":
                actionType = UserActionType.PATCH_RELEASE;
                break;
            case "DELETE_BOOKMARK":
                actionType = UserActionType.DELETE_BOOKMARK;
                break;
            case "POST_BOOKMARK":
                actionType = UserActionType.POST_BOOKMARK;
                break;
            case "PATCH_USER_RELEASE_GROUP":
                actionType = UserActionType.PATCH_USER_RELEASE_GROUP;
                break;
            case "PATCH_RELEASE_RATING":
                actionType = UserActionType.PATCH_RELEASE_RATING;
                break;
            case "POST_RELEASE_TO_WISHLIST":
                actionType = UserActionType.POST_RELEASE_TO_WISHLIST;
                break;
            case "POST_RELEASE_TO_FINISHED":
                actionType = UserActionType.POST_RELEASE_TO_FINISHED;
                break;
            case "DELETE_RELEASE_FROM_WISHLIST":
                actionType = UserActionType.DELETE_RELEASE_FROM_WISHLIST;
                break;
            default:
                throw new IllegalArgumentException("Can't convert value to enum, unknown value: ".concat(value));
        }
        return actionType;
    }

    @Override
    public final Object saveRelease(UserActionEntity entity, Continuation continuation) {
        // inTransaction true runs UserActionWriteCallable inside a write transaction, suspending
        // the caller until it finishes.
        return CoroutinesRoom.execute(this.database,
                true,
                new UserActionWriteCallable(this, entity), continuation);
    }

    @Override
    public final Object syncUserReleases(String entityId, String userId, UserActionType actionType, Continuation continuation) {
        // The callable runs the shared delete statement for this entity, user and action type
        // inside a transaction.
        return CoroutinesRoom.execute(this.database,
                true,
                new UserActionInsertCallable(this, entityId, userId, actionType),
                continuation);
    }

    @Override
    public final Object updateReleaseStatus(String userId, Continuation continuation) {
        // datetime() normalises the stored text before comparing, so rows sort by time with the
        // oldest first; text SQLite cannot parse becomes NULL, which sorts ahead of every time in
        // ascending order.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM user_action WHERE user_id = ? ORDER BY datetime(timestamp)", 1);
        // QueryBinding.bindWithSignal receives the query, index 1 and userId, and returns the
        // CancellationSignal handed to execute, which can stop the read if the coroutine is
        // cancelled.
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, userId);

        // inTransaction false makes this a plain read; UserActionQueryCallable releases the query
        // after its run.
        return CoroutinesRoom.execute(this.database, false, signal,
                new UserActionQueryCallable(this, query), continuation);
    }
}
