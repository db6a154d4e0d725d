/*
 * Adapts ReleaseDaoImpl queries and writes into Callables for Room to run. Reads share one cursor
 * helper that always closes the cursor and releases the query only when asked. Release-row readers
 * delegate to ReleaseListCallable with kind 2, while counts, tests and id lists read column 0
 * themselves. Writes go through the DAO's shared statements, ad hoc SQL or insertion adapters,
 * each inside a Room transaction that commits only when every step returns.
 */
package app.data.dao

import android.database.Cursor
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import androidx.room.SharedSQLiteStatement
import androidx.room.util.query as runQuery
import app.entity.ActorTopReleaseRecord
import app.entity.NorleRelEntity
import app.entity.RecentRelease
import app.entity.ReleaseSummary
import app.entity.SeriesEntryEntity
import java.util.concurrent.Callable

/*
 * The callables ReleaseDaoImpl hands to Room: row readers for the queries it builds, and the
 * deletes and inserts it runs in a transaction. Row readers keep their query for reruns: a query
 * handed back to Room's pool while its flow still runs would be taken and rebound by another read.
 * One-shot value readers (run once through CoroutinesRoom.execute) release it after reading.
 */

private fun <T> read(db: RoomDatabase, query: RoomSQLiteQuery, release: Boolean, block: (Cursor) -> T): T {
    // maybeCopy false returns the live cursor rather than an in-memory copy, and the null signal
    // means the read cannot be cancelled midway.
    val cursor = runQuery(db, query, false, null)
    try {
        // The whole mapping runs while the cursor is open, and block must not keep the cursor
        // because it is closed right after.
        return block(cursor)
    } finally {
        // Runs even when block throws, so a failed mapping still closes the cursor and, for
        // one-shot readers, still hands the query back.
        cursor.close()
        if (release) query.release()
    }
}

/** Kind 2 maps the rows as kind 1 does, but its finalize leaves [query] to the flow that reruns it. */
private fun releaseRows(dao: ReleaseDaoImpl, query: RoomSQLiteQuery): Any? = ReleaseListCallable(dao, query, 2).call()

/**
 * No row, or a NULL first column, gives 0, and the Is callables compare with 0, so an empty result
 * reads as false. The query is kept by default; only IsReleaseFavoriteCallable passes true.
 */
private fun intOf(dao: ReleaseDaoImpl, query: RoomSQLiteQuery, release: Boolean = false): Int =
    read(dao.database, query, release) { if (it.moveToFirst() && !it.isNull(0)) it.getInt(0) else 0 }

/**
 * Always releases its query, as a one-shot read. No row, or a NULL first column, gives null.
 */
private fun stringOf(dao: ReleaseDaoImpl, query: RoomSQLiteQuery): String? =
    read(dao.database, query, true) { if (it.moveToFirst() && !it.isNull(0)) it.getString(0) else null }

/**
 * Collects column 0 of every row in cursor order, with capacity preset to the row count. An empty
 * result gives an empty list.
 */
private fun stringsOf(dao: ReleaseDaoImpl, query: RoomSQLiteQuery, release: Boolean): List<String> =
    read(dao.database, query, release) { c -> ArrayList<String>(c.count).also { while (c.moveToNext()) it.add(c.getString(0)) } }

/** Runs a shared statement with the given string arguments in a transaction. */
private fun execute(db: RoomDatabase, statement: SharedSQLiteStatement, vararg args: Any?): Unit {
    // The statement is taken from the shared pool and must be handed back through release on every
    // path, which the outer finally ensures.
    val stmt = statement.acquire()
    // Arguments bind by position from 1: null as NULL, Boolean as 1 or 0, any other Number as a
    // long, anything else as its string. For example, (releaseId, userId) binds releaseId to ?1
    // and userId to ?2.
    args.forEachIndexed { i, arg ->
        when (arg) {
            null -> stmt.bindNull(i + 1)
            is Boolean -> stmt.bindLong(i + 1, if (arg) 1L else 0L)
            is Number -> stmt.bindLong(i + 1, arg.toLong())
            else -> stmt.bindString(i + 1, arg.toString())
        }
    }
    try {
        db.beginTransaction()
        try {
            // The affected-row count is discarded, so matching no row still commits without error.
            stmt.executeUpdateDelete()
            // Reached only if the update returns; a throwing update leaves the transaction
            // unmarked, and endTransaction rolls it back.
            db.setTransactionSuccessful()
        } finally {
            db.endTransaction()
        }
    } finally {
        statement.release(stmt)
    }
}

/** Runs new SQL with its arguments bound as parameters, in a transaction. */
private fun executeSql(db: RoomDatabase, sql: String, vararg args: Any?): Unit {
    // Room's begin and end calls wrap the raw SQL so its invalidation tracker checks for changed
    // tables when the outermost transaction ends. Flows that rerun release reads then see the
    // write.
    db.beginTransaction()
    try {
        // The SQL is compiled on every call rather than kept as a shared statement, and args
        // become positional bind values in order.
        db.openHelper.writableDatabase.execSQL(sql, args)
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}

/**
 * Both casts are unchecked, so a list of the wrong entity type is not caught here. It fails only
 * when the adapter binds an item, which rolls back the batch.
 */
@Suppress("UNCHECKED_CAST")
private fun insertAll(db: RoomDatabase, adapter: EntityInsertionAdapter<*>, items: Iterable<*>): Unit {
    db.beginTransaction()
    try {
        (adapter as EntityInsertionAdapter<Any?>).insert(items as Iterable<Any?>)
        // One failing item leaves the transaction unmarked, so no item of the batch is kept.
        db.setTransactionSuccessful()
    } finally {
        db.endTransaction()
    }
}

// Release rows (`release`.*), read again on each table change.
class ReleasesByIdsCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
/**
 * Like the class above, each of these row readers passes its query unchanged to releaseRows. All
 * of them return the same row mapping and keep the query for reruns; only the SQL built for each
 * query tells them apart.
 */
class SeriesReleasesLimitedCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class FinishedInGroupCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class ReleaseGroupReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class UserGroupReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class BorrowedReleasesCallable(kind: Int, private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class PurchasedReleasesCallable(kind: Int, private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class RelatedReleasesCallable(kind: Int, private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class ReviewedReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class WishlistReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class FinishedReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class SeriesReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class FavoriteReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class ActorTopReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class DownloadedReleasesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }
class ReleasesInSeriesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Any?> { override fun call() = releaseRows(dao, query) }

/** The one release the query selects, or null. */
class ReleaseByIdCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<ReleaseSummary?> {
    /**
     * Reads the full list and keeps its first item, so further rows are dropped and no row gives
     * null. The cast assumes the rows came back as ReleaseSummary objects.
     */
    override fun call() = (releaseRows(dao, query) as List<*>).firstOrNull() as ReleaseSummary?
}

class ReleaseByNumberCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<ReleaseSummary?> {
    override fun call() = (releaseRows(dao, query) as List<*>).firstOrNull() as ReleaseSummary?
}

/** Release rows with the actor_id of the top list each came through. */
class ActorsForReleaseCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<List<ActorTopReleaseRecord>> {
    override fun call(): List<ActorTopReleaseRecord> {
        // The first pass reads only actor_id and keeps the query unreleased, because releaseRows
        // runs the same query again for the release columns.
        val actorIds = read(dao.database, query, false) { c ->
            val index = c.getColumnIndexOrThrow("actor_id")
            ArrayList<String>(c.count).also { while (c.moveToNext()) it.add(c.getString(index)) }
        }
        val releases = releaseRows(dao, query) as List<*>
        // Pairs by position, row i's actor id with release i. For example, rows (a1, r1) and (a2,
        // r2) give records (a1, r1) and (a2, r2). Both runs must return the same rows in the same
        // order, and a shorter second run throws IndexOutOfBoundsException.
        return actorIds.mapIndexed { i, actorId -> ActorTopReleaseRecord(actorId, releases[i] as ReleaseSummary) }
    }
}

// Counts (COUNT(*) rows) and EXISTS tests.
class CountReviewedCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Int> { override fun call() = intOf(dao, query) }
/**
 * Like CountReviewedCallable, these read column 0 of the first row and keep the query for reruns.
 */
class CountBorrowedCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Int> { override fun call() = intOf(dao, query) }
class CountFinishedCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Int> { override fun call() = intOf(dao, query) }
class CountFavoriteCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Int> { override fun call() = intOf(dao, query) }
class CountPurchasedCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Int> { override fun call() = intOf(dao, query) }
class CountDownloadsCallable(kind: Int, private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Int> { override fun call() = intOf(dao, query) }
/**
 * Any non-zero value counts as true, so an EXISTS result of 1 and a count of 3 both give true.
 */
class IsFavoriteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Boolean> { override fun call() = intOf(dao, query) != 0 }
class IsWishlistCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<Boolean> { override fun call() = intOf(dao, query) != 0 }
class IsFinishedCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<Boolean> { override fun call() = intOf(dao, query) != 0 }
/**
 * This is the one test that releases its query after reading, so it suits a single run and not a
 * flow that reruns it.
 */
class IsReleaseFavoriteCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<Boolean> { override fun call() = intOf(dao, query, true) != 0 }

// Single values and id lists.
class ReleaseTypeCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<String?> { override fun call() = stringOf(dao, query) }
/**
 * Like ReleaseTypeCallable, these release the query after one read and give null when no row
 * matches.
 */
class ReleaseTitleCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<String?> { override fun call() = stringOf(dao, query) }
class SeriesIdCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<String?> { override fun call() = stringOf(dao, query) }
class TrackReleaseIdCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<String?> { override fun call() = stringOf(dao, query) }
/**
 * These three keep their query for reruns, and an empty result gives an empty list.
 */
class FinishedByActorCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<List<String>> { override fun call() = stringsOf(dao, query, false) }
class FinishedIdsCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<List<String>> { override fun call() = stringsOf(dao, query, false) }
class FinishedInSeriesCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery) : Callable<List<String>> { override fun call() = stringsOf(dao, query, false) }
/**
 * Releases its query after one read, unlike the three id lists above.
 */
class UserGroupReleaseIdsCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<List<String>> { override fun call() = stringsOf(dao, query, true) }

/** series_id and release_number of one release; null when the release has neither. */
class SeriesInfoCallable(private val dao: ReleaseDaoImpl, private val query: RoomSQLiteQuery, kind: Int) : Callable<SeriesEntryEntity?> {
    override fun call() = read(dao.database, query, true) {
        // Only column 0 decides null. A NULL series_id gives null whatever column 1 holds, while a
        // set series_id with a NULL number gives an entry whose number is null.
        if (!it.moveToFirst() || it.isNull(0)) null else SeriesEntryEntity(it.getString(0), if (it.isNull(1)) null else it.getInt(1))
    }
}

// Deletes through the DAO's shared statements.
class StatementCallable(private val dao: ReleaseDaoImpl, private val statement: SharedSQLiteStatement, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, statement, id) }

/** Deletes a user's rows of one of the user-release tables; [table] is one of the DAO's own names. */
class UserRowsDeleteCallable(private val dao: ReleaseDaoImpl, private val table: String, private val userId: String) : Callable<Unit> {
    /**
     * The table name is spliced into the SQL text because SQLite binds only values, not
     * identifiers; the user id goes in as ?1.
     */
    override fun call() = executeSql(dao.database, "DELETE FROM $table WHERE user_id = ?", userId)
}
/**
 * Each delete binds its id to ?1 of the named shared statement on the DAO; that statement's SQL
 * decides which rows go.
 */
class ActorTopDeleteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.deleteActorTopReleaseQuery, id) }
class FavoriteDeleteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.favoriteReleaseDeleteStatement, id) }
class RelatedDeleteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.releaseUpdateAdapter, id) }
class ReviewedDeleteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.purchasedUpdateAdapter, id) }
class BorrowedDeleteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.borrowedReleaseDeleteStatement, id) }
class SeriesDeleteCallable(kind: Int, private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.deleteSeriesReleaseQuery, id) }
class DeleteReleaseCallable(private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> { override fun call() = execute(dao.database, dao.releaseDeleteAdapter, id) }

/** Sets is_borrowed of the user's row for the release. */
class SetBorrowedCallable(private val dao: ReleaseDaoImpl, private val borrowed: Boolean, private val userId: String, private val releaseId: String) : Callable<Unit> {
    /**
     * Values follow the placeholders: borrowed flag, then release id, then user id. This is not
     * the constructor order, which is (borrowed, userId, releaseId).
     */
    override fun call() = executeSql(dao.database, "UPDATE borrowed_release SET is_borrowed = ? WHERE release_id = ? AND user_id = ?", borrowed, releaseId, userId)
}

/** Deletes the user's recent_release row for the release (ActorAndRecentReleaseStatement, kind 1). */
class UpdateReleaseMetaCallable(private val dao: ReleaseDaoImpl, private val releaseId: String, private val userId: String) : Callable<Unit> {
    /**
     * Binds releaseId to ?1 and userId to ?2, so the statement's placeholders must list the
     * release before the user.
     */
    override fun call() = execute(dao.database, dao.actorAndRecentReleaseStatement, releaseId, userId)
}

class ReleaseGroupDeleteCallable(private val dao: ReleaseDaoImpl, private val id: String) : Callable<Unit> {
    /**
     * Removes every release_group_release row of the group in one statement.
     */
    override fun call() = executeSql(dao.database, "DELETE FROM release_group_release WHERE release_group_id = ?", id)
}

// Inserts through the DAO's adapters.
class AdapterInsertCallable(private val dao: ReleaseDaoImpl, private val adapter: EntityInsertionAdapter<*>, private val list: List<*>) : Callable<Unit> { override fun call() = insertAll(dao.database, adapter, list) }
/**
 * Each insert here runs its whole list in one transaction through the named adapter on the DAO.
 */
class ActorTopInsertCallable(kind: Int, private val dao: ReleaseDaoImpl, private val list: List<*>) : Callable<Unit> { override fun call() = insertAll(dao.database, dao.actorTopReleaseInsertAdapter, list) }
class RelatedInsertCallable(kind: Int, private val dao: ReleaseDaoImpl, private val list: List<*>) : Callable<Unit> { override fun call() = insertAll(dao.database, dao.relatedReleaseInsertAdapter, list) }
class SeriesInsertCallable(kind: Int, private val list: List<*>, private val dao: ReleaseDaoImpl) : Callable<Unit> { override fun call() = insertAll(dao.database, dao.seriesReleaseInsertStatement, list) }
/**
 * The single release is wrapped in a one-item list so it goes through the same transactional batch
 * path.
 */
class SaveReleaseCallable(private val dao: ReleaseDaoImpl, private val release: ReleaseSummary) : Callable<Unit> { override fun call() = insertAll(dao.database, dao.releaseInsertAdapter, listOf(release)) }
class ReleaseEntriesInsertCallable(private val dao: ReleaseDaoImpl, private val list: List<*>) : Callable<Unit> { override fun call() = insertAll(dao.database, dao.releaseInsertAdapter, list) }
class RecentReleaseInsertCallable(kind: Int, private val dao: ReleaseDaoImpl, private val release: RecentRelease) : Callable<Unit> { override fun call() = insertAll(dao.database, dao.recentReleaseInsertAdapter, listOf(release)) }

/** Kind 0 saves a banner group through NorleRelDaoImpl; any other kind saves releases through ReleaseDaoImpl. */
class MyBooksSectionItemAdapter(private val kind: Int, private val owner: Any, private val item: Any?) : Callable<Unit> {
    override fun call() = when (kind) {
        // The kind must match the owner. Kind 0 with a ReleaseDaoImpl owner, or any other kind
        // with a NorleRelDaoImpl owner, fails the cast with ClassCastException.
        0 -> (owner as NorleRelDaoImpl).let { insertAll(it.database, it.norleRelInsertAdapter, listOf(item as NorleRelEntity)) }
        else -> (owner as ReleaseDaoImpl).let { insertAll(it.database, it.releaseInsertAdapter, item as List<*>) }
    }
}

/** Links releases to release groups: items are (release_group_id, release_id) rows. */
class ReleaseGroupInsertCallable(private val dao: ReleaseDaoImpl, private val list: List<*>) : Callable<Unit> {
    /**
     * Shares insertGroupLinks with ReleaseGroupLinksInsertCallable, so both write links the same
     * way.
     */
    override fun call() = insertGroupLinks(dao, list)
}

class ReleaseGroupLinksInsertCallable(private val dao: ReleaseDaoImpl, private val list: List<*>) : Callable<Unit> {
    override fun call() = insertGroupLinks(dao, list)
}

private fun insertGroupLinks(dao: ReleaseDaoImpl, list: List<*>) {
    dao.database.beginTransaction()
    try {
        val db = dao.database.openHelper.writableDatabase
        for (link in list) {
            // A non-entity item throws here and leaves the transaction unmarked, so links written
            // earlier in the loop roll back.
            link as app.entity.ReleaseGroupReleaseEntity
            // OR IGNORE skips rows that break a constraint of release_group_release, such as a
            // repeated key, instead of failing the batch.
            db.execSQL("INSERT OR IGNORE INTO release_group_release (release_group_id, release_id) VALUES (?, ?)", arrayOf(link.releaseGroupId, link.releaseId))
        }
        dao.database.setTransactionSuccessful()
    } finally {
        dao.database.endTransaction()
    }
}

/** Credits of releases: items are release_actor rows (release_id, actor_id, role). */
class ReleaseActorsInsertCallable(private val dao: ReleaseDaoImpl, private val list: List<*>, kind: Int) : Callable<Unit> {
    /**
     * A new adapter is built on the DAO's database on each call.
     */
    override fun call() = insertAll(dao.database, ReleaseActorInsertAdapter(dao.database), list)
}

/** Replaces a release's tracks: the old rows of the release go, the given ones come in. */
class UpdateReleaseTracksCallable(private val dao: ReleaseDaoImpl, private val tracks: List<*>, private val releaseId: String) : Callable<Unit> {
    override fun call() {
        dao.database.beginTransaction()
        try {
            val db = dao.database.openHelper.writableDatabase
            // The delete and the inserts share one transaction, so if any track fails the delete
            // rolls back too and the old tracks remain.
            db.execSQL("DELETE FROM track WHERE release_id = ?", arrayOf(releaseId))
            for (track in tracks) {
                track as app.entity.TrackEntity
                // release_id comes from releaseId, not from the track, so every row is tied to
                // this release. OR REPLACE lets a later item overwrite an earlier one with the
                // same key.
                db.execSQL("INSERT OR REPLACE INTO track (release_id, track_id, duration, title) VALUES (?, ?, ?, ?)", arrayOf<Any>(releaseId, track.trackId, track.duration, track.title))
            }
            dao.database.setTransactionSuccessful()
        } finally {
            dao.database.endTransaction()
        }
    }
}

/** updateInTransaction: the same recent_release delete, run inside Room's withTransaction. */
class UpdateInTransactionBlock(private val dao: ReleaseDaoImpl, private val releaseId: String, private val userId: String) : suspend () -> Unit {
    override suspend fun invoke() {
        // The call runs synchronously inside the suspend invoke. Its execute opens its own
        // transaction, which nests inside any transaction already open, so the write commits only
        // with the outer one.
        UpdateReleaseMetaCallable(dao, releaseId, userId).call()
    }
}
