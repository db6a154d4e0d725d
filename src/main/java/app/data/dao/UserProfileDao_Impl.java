/*
 * Room DAO for the user_profile table. The constructor builds one insertion adapter and two shared
 * statements on the same database, and the callables created here reach them through this
 * instance's fields. Each suspending method passes true to CoroutinesRoom.execute, so its callable
 * runs inside a transaction. saveGroups defers to the GroupStore default implementation.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;
import androidx.room.CoroutinesRoom;

import java.util.List;

import no.rensavo.data.common.db.BeatDatabase_Impl;
import app.entity.UserProfileEntity;

/**
 * Writes run their callable through CoroutinesRoom.execute; the observe methods hand CoroutinesRoom.createFlow the names of the
 * tables they read.
 */
public final class UserProfileDao_Impl implements GroupStore {
    public final BeatDatabase_Impl database;
    public final UserProfileDeleteStatement profileDelete;
    public final UserProfileInsertAdapter profileInsert;
    /**
     * Acquired, bound and executed by UserProfileDeleteCallable.
     */
    public final UserProfileNameUpdate profileUpdate;

    public UserProfileDao_Impl(BeatDatabase_Impl database){
        this.database = database;
        this.profileInsert = new UserProfileInsertAdapter(database);
        this.profileDelete = new UserProfileDeleteStatement(database);
        this.profileUpdate = new UserProfileNameUpdate(database);
    }

    @Override
    public final Object findGroup(String groupId, Continuation completion){
        // DeleteCallable kind 1 receives the group id and this DAO.
        DeleteCallable callable = new DeleteCallable(groupId, 1, this);
        return CoroutinesRoom.execute(this.database, true, callable, completion);
    }

    @Override
    public final Object saveGroupList(List list, Continuation completion){
        UserProfileListInsertCallable callable = new UserProfileListInsertCallable(this, list);
        return CoroutinesRoom.execute(this.database, true, callable, completion);
    }

    @Override
    public final Object updateGroup(String updatedGroup, String existingGroup, String id, Continuation completion){
        // The arguments are reordered here: the callable binds existingGroup at 1, id at 2 and
        // updatedGroup at 3 of profileUpdate.
        UserProfileDeleteCallable callable = new UserProfileDeleteCallable(this, existingGroup, id, updatedGroup);
        return CoroutinesRoom.execute(this.database, true, callable, completion);
    }

    @Override
    public final Object saveGroupMember(UserProfileEntity initialGroup, Continuation completion){
        UserProfileInsertCallable callable = new UserProfileInsertCallable(this, initialGroup);
        return CoroutinesRoom.execute(this.database, true, callable, completion);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeGroup(String userId){
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM user_profile WHERE user_profile.user_id = ?", 1);
        // A null userId binds SQL NULL, and user_id = NULL matches no row, so the query returns
        // nothing.
        if (userId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, userId);
        }

        String[] tables = {"user_profile"};
        MixedQueryCallable callable = new MixedQueryCallable(2, this, statement);
        return CoroutinesRoom.createFlow(this.database, false, tables, callable);
    }

    @Override
    public final Object saveGroups(List groups, Continuation completion){
        return GroupStore.DefaultImpls.saveGroups(this, groups, completion);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeGroupMembers(String groupId){
        // Self-join: finds the profile p with the given user id and returns every profile that
        // shares its master_user_id, p included. For example, if u1 has master m, all profiles
        // with master m come back. A NULL master_user_id matches nothing.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("\n        SELECT user_profile.*\n        FROM user_profile\n        INNER JOIN user_profile AS p ON p.master_user_id = user_profile.master_user_id\n        WHERE p.user_id = ?\n        ", 1);
        if (groupId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, groupId);
        }

        // Both sides of the join read user_profile, so changes to that one table drive re-queries.
        String[] tables = {"user_profile"};
        MultiQueryCallable callable = new MultiQueryCallable(this, statement, 1);
        return CoroutinesRoom.createFlow(this.database, false, tables, callable);
    }

    @Override
    public final Object deleteGroups(List masterUserIds, Continuation completion){
        // DeleteUserProfilesCallable receives the master user ids.
        return CoroutinesRoom.execute(this.database, true, new DeleteUserProfilesCallable(this, masterUserIds), completion);
    }
}
