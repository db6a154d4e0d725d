/*
 * A Room DAO for ratings and their user links. Each field holds one prepared statement or adapter
 * built on the shared database, and each method wraps a callable that uses one of them. Writes
 * pass true as the transaction flag of CoroutinesRoom.execute and reads pass false, while
 * observe() builds a Flow that re-runs its join query when user_release_rating or rating change.
 */
package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import app.data.adapter.InsertionAdapter;
import androidx.room.SharedSQLiteStatement;
import androidx.room.CoroutinesRoom;
import app.entity.RatingEntity;
import app.entity.UserReleaseRatingEntity;

import no.rensavo.data.common.db.BeatDatabase_Impl;

/**
 * Each write runs through CoroutinesRoom.execute with a callable bound to this DAO. The three message flows
 * delegate to MessageRepository.DefaultImpls.
 */
public final class RatingDaoImpl implements MessageRepository {
    public final BeatDatabase_Impl database;
    public final InsertionAdapter insertAdapter;
    public final UserReleaseRatingInsertStatement ratingAdapter;
    public final SharedSQLiteStatement updateAdapter;
    public final SharedSQLiteStatement getUserVoteRemove;
    public final SharedSQLiteStatement ratingDelete;
    public final DeleteUserReleaseRatingStatement ratingLinkDelete;
    public final RatingUpdateStatement updateAdapter2;
    public final RatingUpdateStatement upsertAdapter;

    public RatingDaoImpl(BeatDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new InsertionAdapter(__db, 1);
        this.ratingAdapter = new UserReleaseRatingInsertStatement(__db);
        // Three instances of one statement class, told apart only by the int passed in.
        // deleteMessage executes the one built with 2 through execute().
        this.updateAdapter = new RatingDeleteStatement(__db, 0);
        this.getUserVoteRemove = new RatingDeleteStatement(__db, 1);
        this.ratingDelete = new RatingDeleteStatement(__db, 2);
        this.ratingLinkDelete = new DeleteUserReleaseRatingStatement(__db);
        this.updateAdapter2 = new RatingUpdateStatement(__db);
        // upsertAdapter and updateAdapter2 are the same object, so both fields share one cached
        // statement and its acquire and release cycle.
        this.upsertAdapter = this.updateAdapter2;
    }

    @Override
    public final Object sendReceipt(RatingEntity ratingEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertEntityCallable(0, this, ratingEntity), continuation);
    }

    @Override
    public final Object clear(String user, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new DeleteByUserIdCallable(this, user), continuation);
    }

    @Override
    public final Object storeMessage(UserReleaseRatingEntity userReleaseRatingEntity, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, new InsertOrLongQueryCallable(0, this, userReleaseRatingEntity), continuation);
    }

    public final Object getMessage(String ratingId, Continuation continuation) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM rating WHERE rating.rating_id = ?", 1);
        // Binds the id and creates the signal used to cancel the query
        roomQuery.bindString(1, ratingId);
        CancellationSignal signal = new CancellationSignal();
        // Unlike the writes, this read passes the cancellation signal to CoroutinesRoom.execute.
        return CoroutinesRoom.execute(this.database, false, signal, new RatingQueryWithCloseCallable(this, roomQuery), continuation);
    }

    @Override
    public final Object updateRating(String id, int value, String otherId, Continuation continuation) {
        // The callable takes value, otherId and id in that order, not in the method's parameter
        // order, so a swap here changes which value it receives.
        return CoroutinesRoom.execute(this.database, true, new UserReleaseUpsertCallable(this, value, otherId, id), continuation);
    }

    @Override
    public final Object resendMessage(String userId, RatingEntity messageEntity, Continuation continuation) {
        // These three message-flow methods hold no logic of their own; each passes this DAO into
        // the interface's default implementation.
        return MessageRepository.DefaultImpls.resendMessage(this, userId, messageEntity, continuation);
    }

    @Override
    public final Object sendAndStore(String id, RatingEntity messageEntity, Continuation continuation) {
        return MessageRepository.DefaultImpls.sendAndStore(this, id, messageEntity, continuation);
    }

    @Override
    public final Object editAndStore(String id, RatingEntity messageEntity, String text, Continuation continuation) {
        return MessageRepository.DefaultImpls.editAndStore(this, id, messageEntity, text, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observe(String userId, String entityId) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("\n        SELECT rating.*\n        FROM user_release_rating\n        INNER JOIN rating ON user_release_rating.rating_id = rating.rating_id\n        WHERE user_release_rating.user_id = ?\n            AND rating.entity_id = ?\n        ", 2);
        // A null userId binds SQL NULL. Since user_id = NULL is never true in SQL, the flow then
        // finds no rows. entityId has no null branch.
        if (userId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, userId);
        }
        roomQuery.bindString(2, entityId);
        // createFlow re-runs the query whenever either listed table is invalidated, so both joined
        // tables must be named here.
        String[] tables = {"user_release_rating", "rating"};
        return CoroutinesRoom.createFlow(this.database, false, tables, new RatingQueryCallable(this, roomQuery));
    }

    /** Deletes the rating row. */
    @Override
    public final Object deleteMessage(String ratingId, Continuation continuation) {
        // The lambda is built per call and captures ratingId; the shared statement is acquired
        // only when Room runs it.
        return CoroutinesRoom.execute(this.database, true, () -> execute(ratingDelete, ratingId), continuation);
    }

    /** Deletes the rating's user links, before the new link is stored. */
    @Override
    public final Object editMessage(String ratingId, Continuation continuation) {
        return CoroutinesRoom.execute(this.database, true, () -> execute(ratingLinkDelete, ratingId), continuation);
    }

    /**
     * The shared body of the two delete methods. It binds argument at position 1, executes in a
     * transaction, and returns the statement through release() even if execution throws.
     * setTransactionSuccessful() runs only after a normal return, so a throw rolls the delete
     * back.
     */
    private kotlin.Unit execute(SharedSQLiteStatement statement, String argument) {
        androidx.sqlite.db.SupportSQLiteStatement bound = statement.acquire();
        bound.bindString(1, argument);
        try {
            database.beginTransaction();
            try {
                bound.executeUpdateDelete();
                database.setTransactionSuccessful();
                return kotlin.Unit.INSTANCE;
            } finally {
                database.endTransaction();
            }
        } finally {
            statement.release(bound);
        }
    }
}
