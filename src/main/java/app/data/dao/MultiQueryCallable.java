/*
 * Runs a read query against an actor DAO or a user-profile DAO, picked by kind, and maps every row
 * into a list of ActorCredit or UserProfileEntity objects. Both branches follow the same steps:
 * open a cursor, resolve the column indexes by name, map each row, and close the cursor in
 * finally.
 */
package app.data.dao;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;
import androidx.room.util.CursorUtil;

import android.database.Cursor;

import app.entity.ActorCredit;
import app.entity.ActorEntity;
import app.entity.UserProfileEntity;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Maps every row of query into a list. call() never runs query.release(); only finalize does, so that
 * waits until this object is collected.
 */
public final class MultiQueryCallable implements Callable {
    // 0 reads actor credits, any other value reads user profiles
    public final int kind;
    /**
     * An ActorDaoImpl when kind is 0 and a UserProfileDao_Impl otherwise; only its database field
     * is used.
     */
    public final Object owner;
    public final RoomSQLiteQuery query;

    /**
     * The parameter order is owner, query, kind, while the fields list kind first, so callers must
     * pass kind last.
     */
    public MultiQueryCallable(Object owner, RoomSQLiteQuery query, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.query = query;
    }

    @Override
    public final Object call() {
        // kind is fixed at construction, so an instance always runs the same branch.
        switch (this.kind) {
            case 0: {
                // A missing column makes getColumnIndexOrThrow throw inside the try, so the
                // finally still closes the cursor.
                Cursor cursor = DBUtil.query(((ActorDaoImpl) this.owner).database, this.query, false, null);
                ArrayList list;
                try {
                    int releaseIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "release_id");
                    int roleIndex = CursorUtil.getColumnIndexOrThrow(cursor, "role");
                    int actorIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "actor_id");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int sortNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sort_name");
                    int bioSummaryIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bio_summary");
                    int bioContentIndex = CursorUtil.getColumnIndexOrThrow(cursor, "bio_content");
                    // Sizing the list by getCount() avoids regrowth; zero rows give an empty list
                    // rather than null.
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        String releaseId = cursor.getString(releaseIdIndex);
                        String role = cursor.getString(roleIndex);
                        String actorId = cursor.getString(actorIdIndex);
                        String name = cursor.getString(nameIndex);
                        String sortName = cursor.isNull(sortNameIndex) ? null : cursor.getString(sortNameIndex);
                        String bioSummary = cursor.isNull(bioSummaryIndex) ? null : cursor.getString(bioSummaryIndex);
                        String bioContent = cursor.isNull(bioContentIndex) ? null : cursor.getString(bioContentIndex);
                        // Each row builds its own ActorEntity, so two credits for one actor give
                        // two separate entity objects.
                        list.add(new ActorCredit(releaseId, role, new ActorEntity(actorId, name, sortName, bioSummary, bioContent)));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
            default: {
                // The same steps as kind 0, run against the user profile DAO's database.
                Cursor cursor = DBUtil.query(((UserProfileDao_Impl) this.owner).database, this.query, false, null);
                ArrayList list;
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
                    list = new ArrayList<>(cursor.getCount());
                    while (cursor.moveToNext()) {
                        // reference_id is read as a long. user_id, profile_type and master_user_id
                        // are read without null checks, and the other text columns map SQL NULL to
                        // null.
                        long referenceId = cursor.getLong(referenceIdIndex);
                        String userId = cursor.getString(userIdIndex);
                        String firstName = cursor.isNull(firstNameIndex) ? null : cursor.getString(firstNameIndex);
                        String lastName = cursor.isNull(lastNameIndex) ? null : cursor.getString(lastNameIndex);
                        String username = cursor.isNull(usernameIndex) ? null : cursor.getString(usernameIndex);
                        String profileType = cursor.getString(profileTypeIndex);
                        String masterUserId = cursor.getString(masterUserIdIndex);
                        String avatarId = cursor.isNull(avatarIdIndex) ? null : cursor.getString(avatarIdIndex);
                        String email = cursor.isNull(emailIndex) ? null : cursor.getString(emailIndex);
                        String msisdn = cursor.isNull(msisdnIndex) ? null : cursor.getString(msisdnIndex);
                        // The constructor receives the ten columns in the order they were read,
                        // from reference_id first to msisdn last.
                        list.add(new UserProfileEntity(referenceId, userId, firstName, lastName, username, profileType, masterUserId, avatarId, email, msisdn));
                    }
                } finally {
                    cursor.close();
                }
                return list;
            }
        }
    }

    @Override
    public final void finalize() {
        // Both branches release the query the same way; kind only decides which cast call() made.
        switch (this.kind) {
            case 0:
                this.query.release();
                return;
            default:
                this.query.release();
                return;
        }
    }
}
