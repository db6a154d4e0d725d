package app.data.dao;

import kotlin.coroutines.Continuation;

import androidx.room.RoomSQLiteQuery;

import android.os.CancellationSignal;

import app.data.adapter.InsertionAdapter;
import app.data.adapter.UpdateAdapter;
import app.entity.RatingEntity;
import app.entity.UserReleaseRatingEntity;

import no.rensavo.data.common.db.BeatDatabase_Impl;

/**
 * Each write runs through I1.f_2.c with a callable bound to this DAO. The three message flows
 * delegate to MessageRepository.DefaultImpls.
 */
public final class RatingDaoImpl implements MessageRepository {
    public final BeatDatabase_Impl database;
    public final InsertionAdapter insertAdapter;
    public final RatingStatement ratingAdapter;
    public final UpdateAdapter updateAdapter;
    public final RatingUpdateStatement updateAdapter2;
    public final RatingUpsertStatement upsertAdapter;

    /**
     * Every adapter and statement shares the database instance passed in here.
     */
    public RatingDaoImpl(BeatDatabase_Impl __db) {
        this.database = __db;
        this.insertAdapter = new InsertionAdapter(__db, 1);
        this.ratingAdapter = new RatingStatement(__db);
        this.updateAdapter = new UpdateAdapter(__db, 1);
        this.updateAdapter2 = new RatingUpdateStatement(__db);
        this.upsertAdapter = new RatingUpsertStatement(__db);
    }

    @Override
    public final Object sendReceipt(RatingEntity ratingEntity, Continuation continuation) {
        return I1.f_2.c(this.database, new InsertEntityCallable(0, this, ratingEntity), continuation);
    }

    @Override
    public final Object markRead(String user, Continuation continuation) {
        return I1.f_2.c(this.database, new DeleteByUserIdCallable(this, user), continuation);
    }

    @Override
    public final Object storeMessage(UserReleaseRatingEntity userReleaseRatingEntity, Continuation continuation) {
        return I1.f_2.c(this.database, new StoreEntityCallable(0, this, userReleaseRatingEntity), continuation);
    }

    @Override
    public final Object getMessage(String ratingId, Continuation continuation) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("SELECT * FROM rating WHERE rating.rating_id = ?", 1);
        // Binds the id and creates the signal used to cancel the query
        roomQuery.bindString(1, ratingId);
        CancellationSignal signal = new CancellationSignal();
        // Unlike the writes, this read passes the cancellation signal to I1.f_2.b.
        return I1.f_2.b(this.database, signal, new RatingQueryWithCloseCallable(this, roomQuery), continuation);
    }

    @Override
    public final Object deleteMessage(String id, int value, String otherId, Continuation continuation) {
        // The callable takes the arguments in a different order from this method: value, otherId,
        // then id.
        return I1.f_2.c(this.database, new DeleteMessageCallable(this, value, otherId, id), continuation);
    }

    @Override
    public final Object deleteMessagesByReference(String userId, RatingEntity messageEntity, Continuation continuation) {
        // Passing this makes the interface's default logic run against this DAO's own methods.
        return MessageRepository.DefaultImpls.deleteMessagesByReference(this, userId, messageEntity, continuation);
    }

    @Override
    public final Object sendMessage(String id, RatingEntity messageEntity, Continuation continuation) {
        return MessageRepository.DefaultImpls.sendAndStore(this, id, messageEntity, continuation);
    }

    @Override
    public final Object editMessage(String id, RatingEntity messageEntity, String text, Continuation continuation) {
        return MessageRepository.DefaultImpls.editAndStore(this, id, messageEntity, text, continuation);
    }

    @Override
    public final kotlinx.coroutines.flow.Flow observeMessages(String userId, String entityId) {
        RoomSQLiteQuery roomQuery = RoomSQLiteQuery.acquire("\n        SELECT rating.*\n        FROM user_release_rating\n        INNER JOIN rating ON user_release_rating.rating_id = rating.rating_id\n        WHERE user_release_rating.user_id = ?\n            AND rating.entity_id = ?\n        ", 2);
        // A null userId is bound through W instead of m. In SQL, user_id = NULL matches no row, so
        // the result is then empty.
        if (userId == null) {
            roomQuery.bindNull(1);
        } else {
            roomQuery.bindString(1, userId);
        }
        // entityId is bound with no null check.
        roomQuery.bindString(2, entityId);
        // This array must list every table the SELECT reads, here both sides of the join.
        String[] tables = {"user_release_rating", "rating"};
        return I1.f_2.a(this.database, tables, new RatingQueryCallable(this, roomQuery));
    }
}
