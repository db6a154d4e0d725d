/*
 * Bundles three DAO jobs behind one Callable, chosen by kind: mapping actor credit rows into a
 * list, inserting a list in a transaction, or reading at most one user profile. owner and argument
 * are untyped, so each branch casts them to the DAO and argument type it expects, and a mismatched
 * pair fails with ClassCastException. The read branches never release their query in call();
 * finalize() does that for kinds 0 and 2, so the pooled query stays held until this object is
 * collected.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;
import androidx.room.RoomDatabase;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import app.entity.ActorCredit;
import app.entity.ActorEntity;
import app.entity.UserProfileEntity;

public final class MixedQueryCallable implements Callable {
    // 0 reads actor credits, 1 inserts a list, any other value reads one user profile
    public final int kind;
    /**
     * The DAO that owns the database: an ActorDaoImpl for kind 0, a ReleaseAlternateDao_Impl for
     * kind 1, and a UserProfileDao_Impl otherwise.
     */
    public final Object owner;
    /**
     * A RoomSQLiteQuery for the read kinds and a List of entities for kind 1.
     */
    public final Object argument;

    public MixedQueryCallable(int kind, Object owner, Object argument) {
        this.kind = kind;
        this.owner = owner;
        this.argument = argument;
    }

    @Override
    public final Object call() {
        switch (this.kind) {
            case 0: {
                // The cursor is opened outside the try, so close() is only needed once the query
                // has succeeded; the query itself is not released here.
                Cursor cursor = DBUtil.query(((ActorDaoImpl) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                ArrayList list;
                try {
                    // getColumnIndexOrThrow throws if the query's projection lacks any of these
                    // columns, before any row is read.
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                    int actorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actor_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sortNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_name");
                    int bioSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bio_summary");
                    int bioContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bio_content");
                    // The list is pre-sized to the row count; an empty result returns an empty
                    // list, never null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String releaseId = cursor.getString(releaseIdIndex);
                        String role = cursor.getString(roleIndex);
                        String actorId = cursor.getString(actorIdIndex);
                        String name = cursor.getString(nameIndex);
                        // release_id, role, actor_id and name are read without null checks, while
                        // the three actor text columns may be NULL and map to null.
                        String sortName = cursor.isNull(sortNameIndex) ? null : cursor.getString(sortNameIndex);
                        String bioSummary = cursor.isNull(bioSummaryIndex) ? null : cursor.getString(bioSummaryIndex);
                        String bioContent = cursor.isNull(bioContentIndex) ? null : cursor.getString(bioContentIndex);
                        // Each row builds its own ActorEntity, so an actor credited on two
                        // releases appears as two separate entity objects.
                        list.add(new ActorCredit(releaseId, role, new ActorEntity(actorId, name, sortName, bioSummary, bioContent)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            case 1: {
                ReleaseAlternateDao_Impl dao = (ReleaseAlternateDao_Impl) this.owner;
                RoomDatabase database = dao.database;
                database.beginTransaction();
                try {
                    // setTransactionSuccessful() is reached only if insert() returns normally. endTransaction() runs on every path.
                    dao.insertAdapter.insert((List) this.argument);
                    database.setTransactionSuccessful();
                    return kotlin.Unit.INSTANCE;
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                Cursor cursor = DBUtil.query(((UserProfileDao_Impl) this.owner).database, (RoomSQLiteQuery) this.argument, false, null);
                Object userProfile;
                try {
                    int referenceIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "reference_id");
                    int userIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "user_id");
                    int firstNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "first_name");
                    int lastNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "last_name");
                    int usernameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "username");
                    int profileTypeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "profile_type");
                    int masterUserIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "master_user_id");
                    int avatarIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "avatar_id");
                    int emailIndex = CursorUtil.getColumnIndexOrThrow(cursor, "email");
                    int msisdnIndex = CursorUtil.getColumnIndexOrThrow(cursor, "msisdn");
                    // Stays null when the query returns no rows; only the first row is mapped and
                    // any further rows are ignored.
                    userProfile = null;
                    if (cursor.moveToFirst()) {
                        long referenceId = cursor.getLong(referenceIdIndex);
                        String userId = cursor.getString(userIdIndex);
                        String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
                        String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        // profile_type and master_user_id are read without a null check, unlike
                        // the other optional text columns.
                        String profileType = cursor.getString(profileTypeIndex);
                        String masterUserId = cursor.getString(masterUserIdIndex);
                        String avatarId = cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String msisdn = cursor.isNull(msisdnIndex) ? null : cursor.getString(msisdnIndex);
                        userProfile = new UserProfileEntity(referenceId, userId, firstName, lastName, username, profileType, masterUserId, avatarId, email, msisdn);
                    }
                } finally {
                    cursor.close();
                }
                return userProfile;
            }
        }
    }

    @Override
    public void finalize() throws Throwable {
        // Only kinds 0 and 2 release their query here. Kind 1 holds a List, and every other kind
        // falls through to Object.finalize() without releasing anything.
        switch (this.kind) {
            case 0:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            case 2:
                ((RoomSQLiteQuery) this.argument).release();
                return;
            default:
                super.finalize();
                return;
        }
    }
}
