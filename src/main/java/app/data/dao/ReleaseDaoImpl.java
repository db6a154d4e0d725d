/*
 * Implements a Room data access object for releases and the per-user lists that point at them:
 * favorite, wishlist, finished, borrowed, purchased, reviewed and downloaded releases, plus
 * series, release groups, actors and related releases. Read methods either return a Flow from
 * CoroutinesRoom.createFlow, which reruns its query whenever a named table changes, or run once as
 * suspend calls with a CancellationSignal. Writes are suspend calls that hand a Callable to
 * CoroutinesRoom.execute or run a block through RoomDatabaseKt.withTransaction. The one database
 * handle and the insert adapters and shared statements built in the constructor are created once
 * per DAO and reused across calls, and the replace methods run the interface's default bodies
 * against this instance.
 */
package app.data.dao;

import app.entity.ReviewedReleaseEntity;
import app.entity.PurchasedReleaseEntity;
import app.entity.BorrowedReleaseEntity;
import android.os.CancellationSignal;

import androidx.room.RoomDatabase;
import androidx.room.RoomDatabaseKt;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;
import androidx.room.util.StringUtil;
import androidx.room.CoroutinesRoom;

import app.coroutines.internal.Converters;
import app.db.ReleaseDeleteAdapter;
import app.entity.FavoriteReleaseEntity;
import app.entity.FinishedReleaseEntity;
import app.entity.RecentRelease;
import app.entity.ReleaseSummary;
import app.entity.WishlistReleaseEntity;
import app.query.QueryBinding;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.Flow;
import no.rensavo.data.common.db.BeatDatabase_Impl;

/**
 * Query methods build their SQL and bind every argument when they are called, not when the
 * returned Flow is collected. A Flow therefore keeps the arguments it was created with, and a new
 * call is needed to query with different ones.
 */
public final class ReleaseDaoImpl implements ReleaseDao2 {
    /**
     * Converters instance owned by this DAO, created together with it and independent of the
     * database handle.
     */
    public final Converters converters = new Converters();
    /**
     * The generated database this DAO runs against. The constructor builds every adapter and
     * statement on this same instance, and every CoroutinesRoom call and inline transaction in the
     * class uses it, so a transaction begun here also covers writes made through those adapters.
     */
    public final BeatDatabase_Impl database;
    /**
     * Insert adapter for release rows. Unlike the other adapters it receives this DAO as well as
     * the database.
     */
    public final ReleaseInsertAdapter releaseInsertAdapter;
    /**
     * The insert adapters from here on, one for each list or link table, are created once and
     * reused. The inline insert callables further down call their insert method inside an explicit
     * transaction so that a whole list goes in as one unit.
     */
    public final SeriesReleaseInsertStatement seriesReleaseInsertStatement;
    public final RecentReleaseInsertAdapter recentReleaseInsertAdapter;
    public final PurchasedReleaseInsert purchasedReleaseInsert;
    public final BorrowedReleaseInsertAdapter borrowedReleaseInsertAdapter;
    public final FinishedReleaseInsert finishedReleaseInsert;
    public final FavoriteReleaseInsertAdapter favoriteReleaseInsertAdapter;
    public final WishlistReleaseInsertAdapter wishlistReleaseInsertAdapter;
    public final ReviewedReleaseInsertAdapter reviewedReleaseInsertAdapter;
    public final RelatedReleaseInsertAdapter relatedReleaseInsertAdapter;
    public final ActorTopReleaseInsertAdapter actorTopReleaseInsertAdapter;
    /**
     * From here the fields hold delete and update statements. Several are stored below in
     * SharedSQLiteStatement fields, so they work as Room shared statements: the SQL is compiled
     * once, acquire hands out the compiled statement, and each acquire must be paired with
     * release.
     */
    public final DeleteActorTopReleaseQuery deleteActorTopReleaseQuery;
    public final DeleteSeriesReleaseQuery deleteSeriesReleaseQuery;
    public final ReleaseDeleteAdapter releaseDeleteAdapter;
    public final ActorAndRecentReleaseStatement actorAndRecentReleaseStatement;
    public final ActorBioOrPurchaseStatement actorBioOrPurchaseStatement;
    public final ReleaseActorOrPurchaseStatement releaseActorOrPurchaseStatement;
    public final BorrowedReleaseDeleteStatement borrowedReleaseDeleteStatement;
    public final FinishedReleaseDeleteStatement finishedReleaseDeleteStatement;
    public final FavoriteReleaseDeleteStatement favoriteReleaseDeleteStatement;
    /**
     * Shared statement used by removeFavoriteRelease, which binds two string arguments at indexes
     * 1 and 2.
     */
    public final FavoriteReleaseRemoveStatement favoriteReleaseRemoveStatement;
    /**
     * Shared statement used by deletePendingRemoval, which binds two string arguments at indexes 1
     * and 2.
     */
    public final PendingRemovalDeleteStatement pendingRemovalDeleteStatement;
    public final DownloadDeleteStatement downloadDeleteStatement;
    /**
     * Shared statement used by deleteWishlistRelease, which binds its two ids at indexes 1 and 2.
     */
    public final WishlistReleaseDeleteStatement wishlistReleaseDeleteStatement;
    /**
     * Holds the ReviewedReleaseDeleteStatement built in the constructor, whatever the field name
     * suggests.
     */
    public final ReviewedReleaseDeleteStatement purchasedUpdateAdapter;
    /**
     * Holds the DeleteRelatedReleaseStatement built in the constructor, whatever the field name
     * suggests.
     */
    public final DeleteRelatedReleaseStatement releaseUpdateAdapter;
    // Names the ReleaseDaoImpl branches of the shared multi-kind Java callables read (BookmarkQueryCallable,
    // TaskCallable, WriteCallable, ...). ReleaseDaoImpl itself runs ReleaseDaoCallables.kt, so these
    // branches are not reached from it; each name points at the statement or adapter of the same shape.
    public final androidx.room.SharedSQLiteStatement getFinishedInSameSeries;
    public final androidx.room.SharedSQLiteStatement updateReleaseTitle;
    public final androidx.room.SharedSQLiteStatement updateActorBirth;
    public final androidx.room.SharedSQLiteStatement favoriteAdapter;
    public final androidx.room.SharedSQLiteStatement selectedReleasePurchase;
    public final androidx.room.SharedSQLiteStatement downloadAdapter;
    public final SharedSQLiteStatement idStatement;
    public final EntityInsertionAdapter getReviewedReleases;
    public final EntityInsertionAdapter insertReleaseBatch2;
    public final EntityInsertionAdapter getFinishedReleasesByActor;
    public final androidx.room.EntityInsertionAdapter getUserGroupReleases;

    /**
     * The database is stored first, before any adapter receives this. Every adapter and statement
     * is then built against the same handle. The alias fields at the end copy references to fields
     * that are already set, so they must stay after the objects they point at are created. Moved
     * earlier, they would copy null.
     */
    public ReleaseDaoImpl(BeatDatabase_Impl __db) {
        this.database = __db;
        this.releaseInsertAdapter = new ReleaseInsertAdapter(this, __db);
        this.seriesReleaseInsertStatement = new SeriesReleaseInsertStatement(__db);
        this.recentReleaseInsertAdapter = new RecentReleaseInsertAdapter(__db);
        this.purchasedReleaseInsert = new PurchasedReleaseInsert(__db);
        this.borrowedReleaseInsertAdapter = new BorrowedReleaseInsertAdapter(__db);
        this.finishedReleaseInsert = new FinishedReleaseInsert(__db);
        this.favoriteReleaseInsertAdapter = new FavoriteReleaseInsertAdapter(__db);
        this.wishlistReleaseInsertAdapter = new WishlistReleaseInsertAdapter(__db);
        this.reviewedReleaseInsertAdapter = new ReviewedReleaseInsertAdapter(__db);
        this.relatedReleaseInsertAdapter = new RelatedReleaseInsertAdapter(__db);
        this.actorTopReleaseInsertAdapter = new ActorTopReleaseInsertAdapter(__db);
        this.deleteActorTopReleaseQuery = new DeleteActorTopReleaseQuery(__db);
        this.deleteSeriesReleaseQuery = new DeleteSeriesReleaseQuery(__db);
        this.releaseDeleteAdapter = new ReleaseDeleteAdapter(__db, 1);
        this.actorAndRecentReleaseStatement = new ActorAndRecentReleaseStatement(__db, 1);
        this.actorBioOrPurchaseStatement = new ActorBioOrPurchaseStatement(__db, 1);
        this.releaseActorOrPurchaseStatement = new ReleaseActorOrPurchaseStatement(__db, 1);
        this.borrowedReleaseDeleteStatement = new BorrowedReleaseDeleteStatement(__db);
        new BorrowedReleaseUpdateStatement(__db);
        this.finishedReleaseDeleteStatement = new FinishedReleaseDeleteStatement(__db);
        this.favoriteReleaseDeleteStatement = new FavoriteReleaseDeleteStatement(__db);
        this.favoriteReleaseRemoveStatement = new FavoriteReleaseRemoveStatement(__db);
        this.pendingRemovalDeleteStatement = new PendingRemovalDeleteStatement(__db);
        this.downloadDeleteStatement = new DownloadDeleteStatement(__db);
        this.wishlistReleaseDeleteStatement = new WishlistReleaseDeleteStatement(__db);
        this.purchasedUpdateAdapter = new ReviewedReleaseDeleteStatement(__db);
        this.releaseUpdateAdapter = new DeleteRelatedReleaseStatement(__db);
        // These assignments copy references and create no new objects. For example,
        // getFinishedInSameSeries and finishedReleaseDeleteStatement are one object, so acquiring
        // through either name uses the same compiled statement and the same acquire and release
        // pairing.
        this.getFinishedInSameSeries = this.finishedReleaseDeleteStatement;
        this.updateReleaseTitle = this.releaseDeleteAdapter;
        this.updateActorBirth = this.deleteActorTopReleaseQuery;
        this.favoriteAdapter = this.favoriteReleaseDeleteStatement;
        this.selectedReleasePurchase = this.actorBioOrPurchaseStatement;
        this.downloadAdapter = this.borrowedReleaseDeleteStatement;
        this.idStatement = this.deleteSeriesReleaseQuery;
        this.getReviewedReleases = this.reviewedReleaseInsertAdapter;
        this.insertReleaseBatch2 = this.relatedReleaseInsertAdapter;
        this.getFinishedReleasesByActor = this.finishedReleaseInsert;
        this.getUserGroupReleases = this.releaseInsertAdapter;
    }

    /** The replace methods forward to ReleaseDao2.DefaultImpls. */
    @Override
    public final Object replaceActorTopReleases(String id, ArrayList list, Continuation continuation) {
        // The call passes this as the receiver, so any interface method the default body calls is
        // dispatched to the overrides in this class.
        return ReleaseDao2.DefaultImpls.replaceActorTopReleases(this, id, list, continuation);
    }

    @Override
    public final Object replaceRecentReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceRecentReleases(this, id, list, continuation);
    }

    @Override
    public final Object replaceBorrowedReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceBorrowedReleases(this, id, list, continuation);
    }

    /**
     * The delete work is in ActorTopDeleteCallable. Passing true makes CoroutinesRoom run it on
     * Room's transaction executor. The suspend call completes only after the callable has returned
     * or thrown, and any exception reaches the caller.
     */
    @Override
    public final Object deleteActorTopReleases(String id, Continuation continuation) {
        ActorTopDeleteCallable callable = new ActorTopDeleteCallable(1, this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The two ids are bound at indexes 1 and 2 in parameter order, and the statement's SQL decides
     * which column each one matches. The callable acquires the shared statement, binds, deletes
     * inside its own transaction and then releases the statement.
     */
    @Override
    public final Object deletePendingRemoval(String firstId, String secondId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseDaoImpl dao = ReleaseDaoImpl.this;
                SharedSQLiteStatement statement = dao.pendingRemovalDeleteStatement;
                RoomDatabase db = dao.database;
                // Acquire comes before the try blocks, so if it throws there is nothing to
                // release. Room's SharedSQLiteStatement returns the cached compiled statement, or
                // compiles a separate one when the cached one is already in use.
                SupportSQLiteStatement stmt = statement.acquire();
                stmt.bindString(1, firstId);
                stmt.bindString(2, secondId);
                Unit result;
                try {
                    // setTransactionSuccessful is reached only if executeUpdateDelete returns
                    // normally. If the delete throws, endTransaction in the finally block rolls
                    // the transaction back, and the exception goes up through CoroutinesRoom to
                    // the caller.
                    db.beginTransaction();
                    try {
                        // The affected-row count is ignored, so deleting zero rows, for example
                        // when no matching row exists, still commits and returns Unit.
                        stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // Release sits in the outer finally so the shared statement is handed back
                    // even when the transaction fails. Otherwise later calls could not reuse the
                    // cached statement.
                    statement.release(stmt);
                }
                // result is assigned only on the success path. On any exception the method throws
                // and never gets here.
                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The Flow emits one count per change to reviewed_release, since that is the only table
     * watched, and a user with no rows gives 0. The count covers every reviewed_release row for
     * the user, with no flag filter.
     */
    @Override
    public final Flow countReviewedRelease(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM reviewed_release WHERE user_id = ?", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"reviewed_release"}, new CountReviewedCallable(this, query));
    }

    @Override
    public final Flow getReleasesByIds(ArrayList list) {
        // The argument count given to acquire must equal the number of ids bound below. For
        // example, a list of 3 ids gives acquire(..., 3), with the ids bound at 1, 2 and 3 in list
        // order.
        StringBuilder builder = new StringBuilder("\n        SELECT `release`.*\n        FROM `release`\n        WHERE `release`.release_id IN (");
        // For example, a size of 2 makes appendPlaceholders add "?,?", so the SQL ends in "IN
        // (?,?)". An empty list adds no placeholders and binds nothing.
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").append("\n").append("        ").toString(), size);
        int index = 1;
        // The cast is unchecked: an element that is not a String throws ClassCastException here,
        // while the method is still running and before any Flow exists. Duplicate ids are each
        // bound to their own placeholder.
        for (String releaseId : (ArrayList<String>) list) {
            query.bindString(index, releaseId);
            index++;
        }
        // Only the release table is watched, because the query reads nothing else.
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release"}, new ReleasesByIdsCallable(this, query));
    }

    /**
     * The callable receives borrowed, secondId and firstId in that order, the reverse of the
     * parameter order. The callable's own binding decides which column each id fills, so callers
     * must pass the ids in the order the interface defines.
     */
    @Override
    public final Object updateBorrowedRelease(String firstId, String secondId, boolean borrowed, Continuation continuation) {
        SetBorrowedCallable callable = new SetBorrowedCallable(this, borrowed, secondId, firstId);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object deleteFavoriteReleases(String id, Continuation continuation) {
        FavoriteDeleteCallable callable = new FavoriteDeleteCallable(1, this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * limit is the first parameter but is bound at index 2, because its placeholder comes after
     * the series one in the SQL. A limit of 0 gives an empty list. Both series_release and release
     * are watched, so a change to either reruns the query.
     */
    @Override
    public final Flow getSeriesReleasesLimited(int limit, String seriesId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM series_release\n        INNER JOIN `release` ON `release`.release_id = series_release.release_id\n        WHERE series_release.series_id = ?\n        ORDER BY series_release.reference_id\n        LIMIT ?\n        ", 2);
        query.bindString(1, seriesId);
        query.bindLong(2, limit);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"series_release", "release"}, new SeriesReleasesLimitedCallable(this, query));
    }

    @Override
    public final Object deleteRelatedReleases(String id, Continuation continuation) {
        RelatedDeleteCallable callable = new RelatedDeleteCallable(1, this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * releaseGroupId is bound at index 1 even though it is the second parameter, because its
     * placeholder sits in the JOIN ON clause, which comes before WHERE in the SQL. Placeholders
     * are numbered in the order they appear in the text. The join keeps only finished releases
     * that belong to the group.
     */
    @Override
    public final Flow getFinishedInReleaseGroup(String userId, String releaseGroupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM finished_release\n        INNER JOIN `release` ON `release`.release_id = `finished_release`.release_id\n        INNER JOIN release_group_release\n            ON release_group_release.release_group_id = ?\n            AND finished_release.release_id = `release_group_release`.release_id\n        WHERE user_id = ?\n        ", 2);
        query.bindString(1, releaseGroupId);
        query.bindString(2, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"finished_release", "release", "release_group_release"}, new FinishedInGroupCallable(this, query));
    }

    /**
     * Rows come back in the order of reference_id on the link table, so the stored link order
     * decides the list order, not anything in the release row.
     */
    @Override
    public final Flow getReleaseGroupReleases(String releaseGroupId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM release_group_release\n        INNER JOIN `release` ON `release`.release_id = release_group_release.release_id\n        WHERE release_group_release.release_group_id = ?\n        ORDER BY release_group_release.reference_id\n        ", 1);
        query.bindString(1, releaseGroupId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_group_release", "release"}, new ReleaseGroupReleasesCallable(this, query, 1));
    }

    /**
     * Only rows with is_borrowed = 1 are counted. Rows kept with the flag at 0 still exist but add
     * nothing, so the count can be 0 while rows remain.
     */
    @Override
    public final Flow countBorrowedRelease(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM borrowed_release WHERE user_id = ? AND is_borrowed = 1", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"borrowed_release"}, new CountBorrowedCallable(this, query));
    }

    @Override
    public final Object deleteReviewedReleases(String id, Continuation continuation) {
        ReviewedDeleteCallable callable = new ReviewedDeleteCallable(1, this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object replaceRelatedReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceRelatedReleases(this, id, list, continuation);
    }

    @Override
    public final Object replaceSeriesReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceSeriesReleases(this, id, list, continuation);
    }

    /**
     * Both ids go to UpdateReleaseMetaCallable in parameter order and run on the transaction
     * executor.
     */
    @Override
    public final Object updateReleaseMeta(String firstId, String secondId, Continuation continuation) {
        UpdateReleaseMetaCallable callable = new UpdateReleaseMetaCallable(this, firstId, secondId);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Hands the whole list to ReleaseGroupInsertCallable, which runs on the transaction executor
     * as one suspend call.
     */
    @Override
    public final Object insertReleaseGroupReleases(ArrayList list, Continuation continuation) {
        ReleaseGroupInsertCallable callable = new ReleaseGroupInsertCallable(this, list);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object replaceFavoriteReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceFavoriteReleases(this, id, list, continuation);
    }

    /**
     * The batch is all or nothing. If inserting any row throws, success is never marked, and
     * endTransaction rolls back the rows already inserted in this call. An empty list inserts
     * nothing and commits an empty transaction.
     */
    @Override
    public final Object insertFinishedReleases(List<FinishedReleaseEntity> releases, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseDaoImpl dao = ReleaseDaoImpl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    dao.finishedReleaseInsert.insert(releases);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * EXISTS always gives exactly one row holding 1 or 0, so the Flow emits on every change to
     * favorite_release even when the answer stays the same. releaseId is bound first to match the
     * SQL. isReleaseFavorite takes the same two ids in the opposite order.
     */
    @Override
    public final Flow isFavoriteRelease(String releaseId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT 1 \n            FROM favorite_release \n            WHERE favorite_release.release_id = ? AND favorite_release.user_id = ?\n        )\n        ", 2);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"favorite_release"}, new IsFavoriteCallable(1, this, query));
    }

    /**
     * This one-shot read does not use a transaction. The CancellationSignal lets Room cancel the
     * running SQLite query if the calling coroutine is cancelled. An unknown id returns no row,
     * and ReleaseTypeCallable decides what the caller then receives.
     */
    @Override
    public final Object getReleaseType(String releaseId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `release`.type FROM `release` WHERE `release`.release_id = ?", 1);
        // Binds the release id at index 1 and supplies the signal used to cancel the query.
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, releaseId);
        ReleaseTypeCallable callable = new ReleaseTypeCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    @Override
    public final Object replaceWishlistReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceWishlistReleases(this, id, list, continuation);
    }

    /**
     * Same acquire, bind, transaction and release sequence as deletePendingRemoval, but with the
     * wishlist delete statement. The statement's SQL decides which column each id matches.
     */
    @Override
    public final Object deleteWishlistRelease(String firstId, String secondId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseDaoImpl dao = ReleaseDaoImpl.this;
                SharedSQLiteStatement statement = dao.wishlistReleaseDeleteStatement;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement stmt = statement.acquire();
                stmt.bindString(1, firstId);
                stmt.bindString(2, secondId);
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Unlike the other single-row deletes, this one compiles a new statement on every call and
     * closes it afterwards, instead of taking a shared one. releaseId is bound to release_id and
     * userId to user_id. When there is no matching row, nothing is deleted and the call still
     * succeeds.
     */
    @Override
    public final Object deleteFinishedRelease(final String releaseId, final String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                RoomDatabase db = ReleaseDaoImpl.this.database;
                SupportSQLiteStatement stmt = db.compileStatement(
                        "DELETE FROM finished_release WHERE finished_release.release_id = ? AND finished_release.user_id = ?");
                try {
                    stmt.bindString(1, releaseId);
                    stmt.bindString(2, userId);
                    db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        return Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    // close runs even if a bind or the transaction throws. The statement is not
                    // pooled, so it would not be released anywhere else.
                    stmt.close();
                }
            }
        }, continuation);
    }

    /**
     * The ids are bound user first, then release, in the same order as the SQL. A plain
     * CancellationSignal is created here because both arguments are already bound by hand, unlike
     * the one-shot reads that use QueryBinding.
     */
    @Override
    public final Object isReleaseFavorite(String userId, String releaseId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT 1 \n            FROM favorite_release \n            WHERE favorite_release.user_id = ? AND favorite_release.release_id = ?\n        )\n        ", 2);
        query.bindString(1, userId);
        query.bindString(2, releaseId);
        CancellationSignal signal = new CancellationSignal();
        IsReleaseFavoriteCallable callable = new IsReleaseFavoriteCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * RoomDatabaseKt.withTransaction runs UpdateInTransactionBlock as a suspending block inside
     * one transaction. Everything the block does commits together, or rolls back together if the
     * block throws.
     */
    @Override
    public final Object updateInTransaction(String firstId, String secondId, Continuation continuation) {
        UpdateInTransactionBlock block = new UpdateInTransactionBlock(this, firstId, secondId);
        return RoomDatabaseKt.withTransaction(this.database, block, continuation);
    }

    @Override
    public final Object insertSeriesReleases(ArrayList list, Continuation continuation) {
        SeriesInsertCallable callable = new SeriesInsertCallable(1, list, this);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The LEFT JOIN together with the IS NULL filter drops releases that have a pending-removal
     * row for this group. For example, if a group holds A, B and C and only B has such a row, the
     * result is A and C. The inner join on user_release_group returns nothing unless the user is
     * linked to the group. Because the pending table is watched, queuing or clearing a removal
     * reruns the query.
     */
    @Override
    public final Flow getUserGroupReleases(String releaseGroupId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM release_group_release\n        INNER JOIN user_release_group \n            ON release_group_release.release_group_id = user_release_group.release_group_id\n        INNER JOIN `release` ON `release`.release_id = release_group_release.release_id\n        LEFT JOIN pending_removal_user_group_release \n            ON pending_removal_user_group_release.release_id = `release`.release_id \n            AND pending_removal_user_group_release.user_release_group_id = \n                release_group_release.release_group_id   \n        WHERE user_release_group.user_id = ? \n            AND release_group_release.release_group_id = ? \n            AND pending_removal_user_group_release.release_id is NULL\n        ORDER BY release_group_release.reference_id\n        ", 2);
        query.bindString(1, userId);
        query.bindString(2, releaseGroupId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_group_release", "user_release_group", "release", "pending_removal_user_group_release"}, new UserGroupReleasesCallable(this, query, 1));
    }

    @Override
    public final Object replaceReleaseActors(String id, ArrayList list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceReleaseActors(this, id, list, continuation);
    }

    /**
     * Only links with is_borrowed = 1 appear, ordered by the link row's reference_id. Clearing the
     * flag removes a release from the list without deleting its row.
     */
    @Override
    public final Flow getBorrowedReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM borrowed_release\n        INNER JOIN `release` ON `release`.release_id = borrowed_release.release_id\n        WHERE borrowed_release.user_id = ? AND is_borrowed = 1\n        ORDER BY borrowed_release.reference_id\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"borrowed_release", "release"}, new BorrowedReleasesCallable(1, this, query));
    }

    /**
     * Only links with is_purchased = 1 appear, ordered by reference_id on purchased_release.
     */
    @Override
    public final Flow getPurchasedReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM purchased_release\n        INNER JOIN `release` ON `release`.release_id = purchased_release.release_id\n        WHERE purchased_release.user_id = ? AND is_purchased = 1\n        ORDER BY purchased_release.reference_id\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"purchased_release", "release"}, new PurchasedReleasesCallable(1, this, query));
    }

    /**
     * The list goes to a MyBooksSectionItemAdapter callable, which CoroutinesRoom runs on the
     * transaction executor.
     */
    @Override
    public final Object insertReleases(List list, Continuation continuation) {
        MyBooksSectionItemAdapter callable = new MyBooksSectionItemAdapter(1, this, list);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * UpdateReleaseTracksCallable receives the track list and the id, in that order, the same
     * order as the parameters.
     */
    @Override
    public final Object updateReleaseTracks(List list, String id, Continuation continuation) {
        UpdateReleaseTracksCallable callable = new UpdateReleaseTracksCallable(this, list, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The order comes from reviewed_release.reference_id. Both the link table and release are
     * watched.
     */
    @Override
    public final Flow getReviewedReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM reviewed_release\n        INNER JOIN `release` ON `release`.release_id = reviewed_release.release_id\n        WHERE reviewed_release.user_id = ?\n        ORDER BY reviewed_release.reference_id\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"reviewed_release", "release"}, new ReviewedReleasesCallable(this, query));
    }

    /**
     * Same shape as getReviewedReleases, reading wishlist_release instead.
     */
    @Override
    public final Flow getWishlistReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM wishlist_release\n        INNER JOIN `release` ON `release`.release_id = wishlist_release.release_id\n        WHERE wishlist_release.user_id = ?\n        ORDER BY wishlist_release.reference_id\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"wishlist_release", "release"}, new WishlistReleasesCallable(this, query));
    }

    /**
     * Same all-or-nothing pattern as insertFinishedReleases: a failing row rolls back the rows of
     * this call that were already inserted.
     */
    @Override
    public final Object insertWishlistReleases(List<WishlistReleaseEntity> releases, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseDaoImpl dao = ReleaseDaoImpl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    dao.wishlistReleaseInsertAdapter.insert(releases);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The finished list is ordered by the link's reference_id and emitted again whenever
     * finished_release or release changes.
     */
    @Override
    public final Flow getFinishedReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM finished_release\n        INNER JOIN `release` ON `release`.release_id = finished_release.release_id\n        WHERE finished_release.user_id = ?\n        ORDER BY finished_release.reference_id\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"finished_release", "release"}, new FinishedReleasesCallable(this, query, 1));
    }

    /**
     * The query walks from the release to its actors, then to each actor's top releases, and keeps
     * those the user finished, returning their ids. DISTINCT matters because one finished release
     * reached through two actors of the input release would otherwise appear twice. userId is
     * bound first because its placeholder comes first in the WHERE clause.
     */
    @Override
    public final Flow getFinishedReleasesByActor(String releaseId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT finished_release.release_id\n        FROM `release`\n        INNER JOIN release_actor ON release_actor.release_id = `release`.release_id\n        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n        INNER JOIN finished_release ON finished_release.release_id = actor_top_release.release_id\n        WHERE finished_release.user_id = ? AND `release`.release_id = ?\n        ", 2);
        query.bindString(1, userId);
        query.bindString(2, releaseId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release", "release_actor", "actor_top_release", "finished_release"}, new FinishedByActorCallable(this, query, 1));
    }

    /**
     * Reads series_id and release_number from a single release row. An unknown id gives no row,
     * and SeriesInfoCallable decides what the caller receives then.
     */
    @Override
    public final Object getSeriesInfo(String releaseId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT series_id, release_number\n        FROM `release` \n        WHERE `release`.release_id = ?\n        ", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, releaseId);
        SeriesInfoCallable callable = new SeriesInfoCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * number is the first parameter but is bound at index 2 as a long, following the placeholder
     * order in the SQL.
     */
    @Override
    public final Flow getReleaseByNumber(int number, String seriesId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM `release`\n        WHERE `release`.series_id = ? AND release_number = ?\n        ", 2);
        query.bindString(1, seriesId);
        query.bindLong(2, number);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release"}, new ReleaseByNumberCallable(this, query));
    }

    /**
     * The subquery finds the series of the given release. An unknown release, or one with a NULL
     * series_id, makes the comparison never true, so the list is empty. The filter uses
     * release.series_id, and the ordering uses series_release.reference_id.
     */
    @Override
    public final Flow getSeriesReleases(String releaseId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM series_release\n        INNER JOIN `release` ON `release`.release_id = series_release.release_id\n        WHERE `release`.series_id = (\n            SELECT `release`.series_id \n            FROM `release` \n            WHERE `release`.release_id = ?\n        )\n        ORDER BY series_release.reference_id\n        ", 1);
        query.bindString(1, releaseId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"series_release", "release"}, new SeriesReleasesCallable(this, query));
    }

    @Override
    public final Object insertActorTopReleases(ArrayList list, Continuation continuation) {
        ActorTopInsertCallable callable = new ActorTopInsertCallable(1, this, list);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The whole ReleaseSummary goes to SaveReleaseCallable, which runs on the transaction
     * executor.
     */
    @Override
    public final Object saveRelease(ReleaseSummary release, Continuation continuation) {
        SaveReleaseCallable callable = new SaveReleaseCallable(this, release);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Flow getFavoriteReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM favorite_release\n        INNER JOIN `release` ON `release`.release_id = favorite_release.release_id\n        WHERE favorite_release.user_id = ?\n        ORDER BY favorite_release.reference_id\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"favorite_release", "release"}, new FavoriteReleasesCallable(this, query));
    }

    /**
     * Deletes by id through DeleteReleaseCallable, run on the transaction executor.
     */
    @Override
    public final Object deleteRelease(String id, Continuation continuation) {
        DeleteReleaseCallable callable = new DeleteReleaseCallable(this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Each row is a full release plus the id of the actor it was reached through. A release that
     * is a top release for two actors of the input release therefore appears once per actor.
     * DISTINCT only drops rows where both the release and the actor are the same.
     */
    @Override
    public final Flow getActorsForRelease(String releaseId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT DISTINCT `release`.*, actor_top_release.actor_id\n        FROM release_actor\n        INNER JOIN actor_top_release ON actor_top_release.actor_id = release_actor.actor_id\n        INNER JOIN `release` ON `release`.release_id = actor_top_release.release_id\n        WHERE release_actor.release_id = ?\n        ORDER BY actor_top_release.reference_id\n        ", 1);
        query.bindString(1, releaseId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release_actor", "actor_top_release", "release"}, new ActorsForReleaseCallable(this, query, 1));
    }

    /**
     * Lists an actor's top releases in the order of their link rows' reference_id.
     */
    @Override
    public final Flow getActorTopReleases(String actorId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM actor_top_release\n        INNER JOIN `release` ON `release`.release_id = actor_top_release.release_id\n        WHERE actor_top_release.actor_id = ?\n        ORDER BY actor_top_release.reference_id\n        ", 1);
        query.bindString(1, actorId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"actor_top_release", "release"}, new ActorTopReleasesCallable(this, query));
    }

    @Override
    public final Object deleteBorrowedReleases(String id, Continuation continuation) {
        BorrowedDeleteCallable callable = new BorrowedDeleteCallable(1, this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The links list goes to ReleaseGroupLinksInsertCallable in a single suspend call.
     */
    @Override
    public final Object insertReleaseGroupLinks(List list, Continuation continuation) {
        ReleaseGroupLinksInsertCallable callable = new ReleaseGroupLinksInsertCallable(this, list);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * One-shot read of a single column. As with getReleaseType, the signal lets cancelling the
     * coroutine stop the query.
     */
    @Override
    public final Object getReleaseTitle(String releaseId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `release`.title FROM `release` WHERE `release`.release_id = ?", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, releaseId);
        ReleaseTitleCallable callable = new ReleaseTitleCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * GROUP BY turns several download rows for one release into a single result row, so each
     * release is listed once. The releases are then ordered by added_at, newest first.
     */
    @Override
    public final Flow getDownloadedReleases(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM download\n        INNER JOIN `release`\n            ON `release`.release_id = download.release_id\n        WHERE download.user_id = ?\n        GROUP BY download.release_id\n        ORDER BY download.added_at DESC\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"download", "release"}, new DownloadedReleasesCallable(this, query));
    }

    /**
     * Unlike getSeriesReleases, this filters by series_release.series_id and takes the series id
     * directly, so no lookup of a release is needed.
     */
    @Override
    public final Flow getReleasesInSeries(String seriesId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM series_release\n        INNER JOIN `release` ON `release`.release_id = series_release.release_id\n        WHERE series_release.series_id = ?\n        ORDER BY series_release.reference_id\n        ", 1);
        query.bindString(1, seriesId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"series_release", "release"}, new ReleasesInSeriesCallable(this, query));
    }

    /**
     * Counts every finished_release row for the user, giving 0 when there are none.
     */
    @Override
    public final Flow countFinishedRelease(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM finished_release WHERE user_id = ?", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"finished_release"}, new CountFinishedCallable(this, query));
    }

    /**
     * Same acquire, bind, transaction and release sequence as deletePendingRemoval, using
     * favoriteReleaseRemoveStatement.
     */
    @Override
    public final Object removeFavoriteRelease(String firstId, String secondId, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseDaoImpl dao = ReleaseDaoImpl.this;
                SharedSQLiteStatement statement = dao.favoriteReleaseRemoveStatement;
                RoomDatabase db = dao.database;
                SupportSQLiteStatement stmt = statement.acquire();
                stmt.bindString(1, firstId);
                stmt.bindString(2, secondId);
                Unit result;
                try {
                    db.beginTransaction();
                    try {
                        stmt.executeUpdateDelete();
                        db.setTransactionSuccessful();
                        result = Unit.INSTANCE;
                    } finally {
                        db.endTransaction();
                    }
                } finally {
                    statement.release(stmt);
                }
                return result;
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object replaceReleaseGroupReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceReleaseGroupReleases(this, id, list, continuation);
    }

    /**
     * Like isFavoriteRelease, it emits exactly one 1 or 0 per change to wishlist_release, with
     * releaseId bound before userId.
     */
    @Override
    public final Flow isWishlistRelease(String releaseId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT 1 \n            FROM wishlist_release \n            WHERE wishlist_release.release_id = ? AND wishlist_release.user_id = ?\n        )\n        ", 2);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"wishlist_release"}, new IsWishlistCallable(this, query));
    }

    /**
     * Applies the same pending-removal filter as getUserGroupReleases, but here the user and group
     * checks sit in the inner join's ON clause and only ids are returned. It is a one-shot read,
     * so later changes to pending removals are not observed.
     */
    @Override
    public final Object getUserGroupReleaseIds(String userId, String releaseGroupId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT release_group_release.release_id\n        FROM release_group_release\n        INNER JOIN user_release_group \n            ON user_release_group.release_group_id = release_group_release.release_group_id\n            AND user_release_group.user_id = ?\n            AND user_release_group.release_group_id = ?\n        LEFT JOIN pending_removal_user_group_release\n            ON pending_removal_user_group_release.release_id = release_group_release.release_id \n            AND pending_removal_user_group_release.user_release_group_id =\n                release_group_release.release_group_id\n        WHERE pending_removal_user_group_release.release_id is NULL\n        ORDER BY release_group_release.reference_id\n        ", 2);
        query.bindString(1, userId);
        query.bindString(2, releaseGroupId);
        CancellationSignal signal = new CancellationSignal();
        UserGroupReleaseIdsCallable callable = new UserGroupReleaseIdsCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * Inserts one RecentRelease through RecentReleaseInsertCallable. The plural
     * insertRecentReleases below takes a list through a different callable.
     */
    @Override
    public final Object insertRecentRelease(RecentRelease release, Continuation continuation) {
        RecentReleaseInsertCallable callable = new RecentReleaseInsertCallable(1, this, release);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Reads only series_id. An unknown release id gives no row, while a release with no series
     * gives a row whose value is NULL.
     */
    @Override
    public final Object getSeriesIdForRelease(String releaseId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT `release`.series_id FROM `release` WHERE `release`.release_id = ?", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, releaseId);
        SeriesIdCallable callable = new SeriesIdCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * Watches only release, so the Flow emits again after any change to that table, not only
     * changes to this row.
     */
    @Override
    public final Flow getReleaseById(String releaseId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM `release`\n        WHERE `release`.release_id = ?\n        ", 1);
        query.bindString(1, releaseId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"release"}, new ReleaseByIdCallable(this, query));
    }

    /**
     * The count is per user and not filtered by any flag, and the Flow reruns on every change to
     * favorite_release.
     */
    @Override
    public final Flow countFavoriteRelease(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM favorite_release WHERE favorite_release.user_id = ?", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"favorite_release"}, new CountFavoriteCallable(this, query));
    }

    /**
     * The user id takes index 1 and the ids follow it. For example, two ids give "IN (?,?)" and
     * acquire with 3 arguments: the user at 1 and the ids at 2 and 3. Changing the base SQL
     * requires changing both the start index and the size + 1 count.
     */
    @Override
    public final Flow getFinishedReleaseIds(String userId, List list) {
        StringBuilder builder = new StringBuilder("\n        SELECT finished_release.release_id\n        FROM finished_release\n        WHERE finished_release.user_id = ? AND finished_release.release_id IN (");
        int size = list.size();
        StringUtil.appendPlaceholders(builder, size);
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire(builder.append(")").append("\n").append("        ").toString(), size + 1);
        query.bindString(1, userId);
        int index = 2;
        for (String releaseId : (List<String>) list) {
            query.bindString(index, releaseId);
            index++;
        }
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"finished_release"}, new FinishedIdsCallable(this, query, 1));
    }

    /**
     * The entries list goes to ReleaseEntriesInsertCallable, run on the transaction executor.
     */
    @Override
    public final Object insertReleaseEntries(List list, Continuation continuation) {
        ReleaseEntriesInsertCallable callable = new ReleaseEntriesInsertCallable(this, list);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Deletes a release group's links through ReleaseGroupDeleteCallable, keyed by the given id.
     */
    @Override
    public final Object deleteReleaseGroupReleases(String id, Continuation continuation) {
        ReleaseGroupDeleteCallable callable = new ReleaseGroupDeleteCallable(this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    @Override
    public final Object replaceFinishedReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceFinishedReleases(this, id, list, continuation);
    }

    @Override
    public final Object replacePurchasedReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replacePurchasedReleases(this, id, list, continuation);
    }

    /**
     * The actor links go to ReleaseActorsInsertCallable, run on the transaction executor.
     */
    @Override
    public final Object insertReleaseActors(ArrayList list, Continuation continuation) {
        ReleaseActorsInsertCallable callable = new ReleaseActorsInsertCallable(this, list, 1);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The result includes the given release itself if the user finished it, since it belongs to
     * its own series. A release with no series gives an empty list, as in getSeriesReleases.
     */
    @Override
    public final Flow getFinishedInSameSeries(String releaseId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT finished_release.release_id\n        FROM finished_release\n        INNER JOIN `release` ON finished_release.release_id = `release`.release_id\n        WHERE `release`.series_id = (\n            SELECT `release`.series_id \n            FROM `release` \n            WHERE `release`.release_id = ?\n        )\n            AND finished_release.user_id = ?\n        ", 2);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"finished_release", "release"}, new FinishedInSeriesCallable(this, query));
    }

    /**
     * The list goes to RelatedInsertCallable. replaceRelatedReleases covers the case where old
     * links must be cleared first.
     */
    @Override
    public final Object insertRelatedReleases(ArrayList list, Continuation continuation) {
        RelatedInsertCallable callable = new RelatedInsertCallable(1, this, list);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Only rows with is_purchased = 1 are counted, matching the filter in getPurchasedReleases.
     */
    @Override
    public final Flow countPurchasedRelease(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM purchased_release WHERE user_id = ? AND is_purchased = 1", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"purchased_release"}, new CountPurchasedCallable(this, query));
    }

    /**
     * The join uses related_release_id, so the rows returned are the releases linked from the
     * given one, not the given release itself.
     */
    @Override
    public final Flow getRelatedReleases(String releaseId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT `release`.*\n        FROM related_release\n        INNER JOIN `release` ON `release`.release_id = related_release.related_release_id\n        WHERE related_release.release_id = ?\n        ORDER BY related_release.reference_id\n        ", 1);
        query.bindString(1, releaseId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"related_release", "release"}, new RelatedReleasesCallable(1, this, query));
    }

    @Override
    public final Object replaceReviewedReleases(String id, List list, Continuation continuation) {
        return ReleaseDao2.DefaultImpls.replaceReviewedReleases(this, id, list, continuation);
    }

    /**
     * LIMIT 1 inside EXISTS does not change the result, which is still one row holding 1 or 0.
     */
    @Override
    public final Flow isFinishedRelease(String releaseId, String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT \n        EXISTS(\n            SELECT 1 \n            FROM finished_release \n            WHERE finished_release.release_id = ? AND finished_release.user_id = ?\n            LIMIT 1\n        )\n        ", 2);
        query.bindString(1, releaseId);
        query.bindString(2, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"finished_release"}, new IsFinishedCallable(this, query, 1));
    }

    /**
     * Reads the track table. As a one-shot read it is not watched for changes, and an unknown
     * track gives no row.
     */
    @Override
    public final Object getReleaseIdForTrack(String trackId, Continuation continuation) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT release_id FROM track WHERE track_id = ?", 1);
        CancellationSignal signal = QueryBinding.bindWithSignal(query, 1, trackId);
        TrackReleaseIdCallable callable = new TrackReleaseIdCallable(this, query, 1);
        return CoroutinesRoom.execute(this.database, false, signal, callable, continuation);
    }

    /**
     * Same all-or-nothing transaction as insertFinishedReleases, using the favorite insert
     * adapter.
     */
    @Override
    public final Object insertFavoriteReleases(List<FavoriteReleaseEntity> releases, Continuation<? super Unit> continuation) {
        Callable callable = new Callable() {
            @Override
            public final Object call() throws Exception {
                ReleaseDaoImpl dao = ReleaseDaoImpl.this;
                RoomDatabase db = dao.database;
                db.beginTransaction();
                try {
                    dao.favoriteReleaseInsertAdapter.insert(releases);
                    db.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    db.endTransaction();
                }
            }
        };
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * The subquery groups download rows by release, so the outer COUNT counts releases, not
     * downloads. For example, three download rows for two releases give 2.
     */
    @Override
    public final Flow countDownloads(String userId) {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("\n        SELECT COUNT(*) \n        FROM (\n            SELECT release_id\n            FROM download\n            WHERE user_id = ?\n            GROUP BY release_id\n        )\n        ", 1);
        query.bindString(1, userId);
        return CoroutinesRoom.createFlow(this.database, false, new String[]{"download"}, new CountDownloadsCallable(1, this, query));
    }

    /**
     * Deletes series links by id through SeriesDeleteCallable, run on the transaction executor.
     */
    @Override
    public final Object deleteSeriesReleases(String id, Continuation continuation) {
        SeriesDeleteCallable callable = new SeriesDeleteCallable(1, this, id);
        return CoroutinesRoom.execute(this.database, true, callable, continuation);
    }

    /**
     * Both this method and deleteWishlistReleases use the same callable type. The table name
     * string passed in is what picks the table the user's rows are deleted from.
     */
    @Override
    public final Object deleteRecentReleases(String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserRowsDeleteCallable(this, "recent_release", userId), continuation);
    }

    @Override
    public final Object deleteWishlistReleases(String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new UserRowsDeleteCallable(this, "wishlist_release", userId), continuation);
    }

    /**
     * Passes the shared finished-release delete statement and the user id to StatementCallable,
     * which does the binding and running. deleteFinishedRelease above deletes a single row through
     * a separately compiled statement instead.
     */
    @Override
    public final Object deleteFinishedReleases(String userId, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new StatementCallable(this, this.finishedReleaseDeleteStatement, userId), continuation);
    }

    @Override
    public final Object deletePurchasedReleases(String userId, Continuation<? super Unit> continuation) {
        // Uses actorBioOrPurchaseStatement, the same object that selectedReleasePurchase points
        // at.
        return CoroutinesRoom.execute(this.database, true, new StatementCallable(this, this.actorBioOrPurchaseStatement, userId), continuation);
    }

    @Override
    public final Object deleteReleaseActors(String releaseId, Continuation<? super Unit> continuation) {
        // Builds a new ReleaseActorOrPurchaseStatement on every call, instead of the instance
        // stored in releaseActorOrPurchaseStatement by the constructor.
        return CoroutinesRoom.execute(this.database, true, new StatementCallable(this, new ReleaseActorOrPurchaseStatement(this.database, 0), releaseId), continuation);
    }

    @Override
    public final Object insertRecentReleases(List<RecentRelease> releases, Continuation<? super Unit> continuation) {
        // The insert methods from here on share one callable type. Each passes its own table's
        // insert adapter and the list, so the adapter argument decides which table receives the
        // rows.
        return CoroutinesRoom.execute(this.database, true, new AdapterInsertCallable(this, this.recentReleaseInsertAdapter, releases), continuation);
    }

    @Override
    public final Object insertBorrowedReleases(List<BorrowedReleaseEntity> releases, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new AdapterInsertCallable(this, this.borrowedReleaseInsertAdapter, releases), continuation);
    }

    @Override
    public final Object insertPurchasedReleases(List<PurchasedReleaseEntity> releases, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new AdapterInsertCallable(this, this.purchasedReleaseInsert, releases), continuation);
    }

    @Override
    public final Object insertReviewedReleases(List<ReviewedReleaseEntity> releases, Continuation<? super Unit> continuation) {
        return CoroutinesRoom.execute(this.database, true, new AdapterInsertCallable(this, this.reviewedReleaseInsertAdapter, releases), continuation);
    }
}
