/*
 * Declares the release DAO as Flow reads and suspend writes over release rows and their link
 * tables, plus default methods built from them. Most replace defaults run three steps for one
 * owner id: write release rows for the incoming items, delete the owner's existing links, then
 * insert one link row per item keyed by that item's release id. releaseIdOf takes the id from a
 * summary or a server release and otherwise treats the item as the id string itself, so any other
 * item type fails with ClassCastException. The steps are separate suspend calls made one after
 * another.
 */
package app.data.dao

import app.entity.ActorTopReleaseEntity
import app.entity.BorrowedReleaseEntity
import app.entity.FavoriteReleaseEntity
import app.entity.FinishedReleaseEntity
import app.entity.PurchasedReleaseEntity
import app.entity.RecentRelease
import app.entity.RelatedReleaseEntity
import app.entity.ReleaseGroupReleaseEntity
import app.entity.ReleaseSummary
import app.entity.ReviewedReleaseEntity
import app.entity.SeriesReleaseEntity
import app.entity.WishlistReleaseEntity
import app.mapping.AccessFactory
import kotlinx.coroutines.flow.Flow
import no.rensavo.data.common.model.dto.ReleaseDto

/** Room DAO of BeatDatabase, implemented by ReleaseDaoImpl. */
interface ReleaseDao2 {
    /**
     * Runs in this order: release rows for every item, with server releases mapped to summaries,
     * then the actor's old top rows removed, then one ActorTopReleaseEntity per item. An empty
     * list still runs the delete, so the actor's top list ends up empty.
     */
    suspend fun replaceActorTopReleases(id: String, list: ArrayList<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteActorTopReleases(id)
        // mapTo(ArrayList()) is used because insertActorTopReleases takes an ArrayList, not any
        // List.
        return insertActorTopReleases(list.mapTo(ArrayList()) { ActorTopReleaseEntity(releaseId = releaseIdOf(it), actorId = id) })
    }

    /**
     * Same steps keyed by user. For example, user u1 with items [r1, r2] has its old recent rows
     * deleted and the rows (r1, u1) and (r2, u1) written.
     */
    suspend fun replaceRecentReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteRecentReleases(id)
        return insertRecentReleases(list.map { RecentRelease(releaseId = releaseIdOf(it), userId = id) })
    }

    /**
     * Same three steps for the user's borrowed links.
     */
    suspend fun replaceBorrowedReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteBorrowedReleases(id)
        return insertBorrowedReleases(list.map { BorrowedReleaseEntity(releaseId = releaseIdOf(it), userId = id) })
    }

    suspend fun deleteActorTopReleases(id: String): Any?

    suspend fun deletePendingRemoval(firstId: String, secondId: String)

    /**
     * Count and test reads return an untyped Flow, so callers cast each emitted value.
     */
    fun countReviewedRelease(userId: String): Flow<*>

    fun getReleasesByIds(list: ArrayList<*>): Flow<*>

    suspend fun updateBorrowedRelease(firstId: String, secondId: String, borrowed: Boolean): Any?

    suspend fun deleteFavoriteReleases(id: String): Any?

    fun getSeriesReleasesLimited(limit: Int, seriesId: String): Flow<*>

    suspend fun deleteRelatedReleases(id: String): Any?

    fun getFinishedInReleaseGroup(userId: String, releaseGroupId: String): Flow<*>

    fun getReleaseGroupReleases(releaseGroupId: String): Flow<*>

    fun countBorrowedRelease(userId: String): Flow<*>

    suspend fun deleteReviewedReleases(id: String): Any?

    suspend fun replaceRelatedReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteRelatedReleases(id)
        // Here id is the release the list hangs from. It goes in releaseId, and each item's id
        // goes in relatedReleaseId; for example, id r1 with items [r7] writes the row (r1, r7).
        return insertRelatedReleases(list.mapTo(ArrayList()) { RelatedReleaseEntity(releaseId = id, relatedReleaseId = releaseIdOf(it)) })
    }

    suspend fun replaceSeriesReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteSeriesReleases(id)
        // The owner id is the series, so each row is (seriesId = id, releaseId = the item's id).
        return insertSeriesReleases(list.mapTo(ArrayList()) { SeriesReleaseEntity(seriesId = id, releaseId = releaseIdOf(it)) })
    }

    suspend fun updateReleaseMeta(firstId: String, secondId: String): Any?

    suspend fun insertReleaseGroupReleases(list: ArrayList<*>): Any?

    suspend fun replaceFavoriteReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteFavoriteReleases(id)
        return insertFavoriteReleases(list.map { FavoriteReleaseEntity(releaseId = releaseIdOf(it), userId = id) })
    }

    suspend fun insertFinishedReleases(releases: List<FinishedReleaseEntity>)

    fun isFavoriteRelease(releaseId: String, userId: String): Flow<*>

    /**
     * One-shot reads like this return Any?, leaving callers to cast the value.
     */
    suspend fun getReleaseType(releaseId: String): Any?

    suspend fun replaceWishlistReleases(id: String, list: List<*>): Any? {
        // Unlike replaceWishlistReleasesByIds, this also writes release rows for the items first.
        insertReleases(list.map(::summaryOf))
        deleteWishlistReleases(id)
        return insertWishlistReleases(list.map { WishlistReleaseEntity(releaseId = releaseIdOf(it), userId = id) })
    }

    suspend fun deleteWishlistRelease(firstId: String, secondId: String)

    /** DELETE FROM finished_release WHERE finished_release.release_id = ? AND finished_release.user_id = ? */
    suspend fun deleteFinishedRelease(releaseId: String, userId: String)

    /**
     * Takes the user id first, while isFavoriteRelease takes the release id first. This one is a
     * single suspend read, the other a Flow.
     */
    suspend fun isReleaseFavorite(userId: String, releaseId: String): Any?

    suspend fun updateInTransaction(firstId: String, secondId: String): Any?

    suspend fun insertSeriesReleases(list: ArrayList<*>): Any?

    fun getUserGroupReleases(releaseGroupId: String, userId: String): Flow<*>

    /**
     * Writes no release rows and passes the list to insertReleaseActors unchanged, without the
     * summaryOf or releaseIdOf mapping the other replace defaults use.
     */
    suspend fun replaceReleaseActors(id: String, list: ArrayList<*>): Any? {
        deleteReleaseActors(id)
        return insertReleaseActors(list)
    }

    fun getBorrowedReleases(userId: String): Flow<*>

    fun getPurchasedReleases(userId: String): Flow<*>

    /**
     * Receives summaries mapped from server releases plus any other items exactly as the caller
     * passed them, since summaryOf leaves non-server items unchanged.
     */
    suspend fun insertReleases(list: List<*>): Any?

    suspend fun updateReleaseTracks(list: List<*>, id: String): Any?

    fun getReviewedReleases(userId: String): Flow<*>

    fun getWishlistReleases(userId: String): Flow<*>

    suspend fun insertWishlistReleases(releases: List<WishlistReleaseEntity>)

    fun getFinishedReleases(userId: String): Flow<*>

    fun getFinishedReleasesByActor(releaseId: String, userId: String): Flow<*>

    suspend fun getSeriesInfo(releaseId: String): Any?

    fun getReleaseByNumber(number: Int, seriesId: String): Flow<*>

    fun getSeriesReleases(releaseId: String): Flow<*>

    suspend fun insertActorTopReleases(list: ArrayList<*>): Any?

    suspend fun saveRelease(release: ReleaseSummary): Any?

    fun getFavoriteReleases(userId: String): Flow<*>

    suspend fun deleteRelease(id: String): Any?

    fun getActorsForRelease(releaseId: String): Flow<*>

    fun getActorTopReleases(actorId: String): Flow<*>

    suspend fun deleteBorrowedReleases(id: String): Any?

    suspend fun insertReleaseGroupLinks(list: List<*>): Any?

    suspend fun getReleaseTitle(releaseId: String): Any?

    fun getDownloadedReleases(userId: String): Flow<*>

    fun getReleasesInSeries(seriesId: String): Flow<*>

    fun countFinishedRelease(userId: String): Flow<*>

    suspend fun removeFavoriteRelease(firstId: String, secondId: String)

    suspend fun replaceReleaseGroupReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteReleaseGroupReleases(id)
        // Links go through insertReleaseGroupLinks, not insertReleaseGroupReleases, as
        // (releaseGroupId = id, releaseId = the item's id).
        return insertReleaseGroupLinks(list.map { ReleaseGroupReleaseEntity(releaseGroupId = id, releaseId = releaseIdOf(it)) })
    }

    fun isWishlistRelease(releaseId: String, userId: String): Flow<*>

    suspend fun getUserGroupReleaseIds(userId: String, releaseGroupId: String): Any?

    suspend fun insertRecentRelease(release: RecentRelease): Any?

    suspend fun getSeriesIdForRelease(releaseId: String): Any?

    fun getReleaseById(releaseId: String): Flow<*>

    fun countFavoriteRelease(userId: String): Flow<*>

    fun getFinishedReleaseIds(userId: String, list: List<*>): Flow<*>

    suspend fun insertReleaseEntries(list: List<*>): Any?

    suspend fun deleteReleaseGroupReleases(id: String): Any?

    suspend fun replaceFinishedReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteFinishedReleases(id)
        return insertFinishedReleases(list.map { FinishedReleaseEntity(releaseId = releaseIdOf(it), userId = id) })
    }

    suspend fun replacePurchasedReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deletePurchasedReleases(id)
        // Every row is written with isPurchased = true, so the list alone decides which releases
        // count as purchased.
        return insertPurchasedReleases(list.map { PurchasedReleaseEntity(releaseId = releaseIdOf(it), userId = id, isPurchased = true) })
    }

    suspend fun insertReleaseActors(list: ArrayList<*>): Any?

    fun getFinishedInSameSeries(releaseId: String, userId: String): Flow<*>

    suspend fun insertRelatedReleases(list: ArrayList<*>): Any?

    fun countPurchasedRelease(userId: String): Flow<*>

    fun getRelatedReleases(releaseId: String): Flow<*>

    suspend fun replaceReviewedReleases(id: String, list: List<*>): Any? {
        insertReleases(list.map(::summaryOf))
        deleteReviewedReleases(id)
        return insertReviewedReleases(list.map { ReviewedReleaseEntity(releaseId = releaseIdOf(it), userId = id) })
    }

    fun isFinishedRelease(releaseId: String, userId: String): Flow<*>

    suspend fun getReleaseIdForTrack(trackId: String): Any?

    suspend fun insertFavoriteReleases(releases: List<FavoriteReleaseEntity>)

    fun countDownloads(userId: String): Flow<*>

    suspend fun deleteSeriesReleases(id: String): Any?

    /** The user's wishlist becomes the releases with these ids. */
    suspend fun replaceWishlistReleasesByIds(userId: String, releaseIds: List<String>) {
        // Takes plain ids, so no release rows are written and the ids are stored as given. An
        // empty list just clears the wishlist.
        deleteWishlistReleases(userId)
        insertWishlistReleases(releaseIds.map { WishlistReleaseEntity(releaseId = it, userId = userId) })
    }

    /** The user's recent row of the release is written again. */
    suspend fun updateRecentRelease(userId: String, releaseId: String): Any? {
        // Passes the release id first and the user id second, the reverse of this method's own
        // parameter order.
        updateReleaseMeta(releaseId, userId)
        return insertRecentRelease(RecentRelease(releaseId = releaseId, userId = userId))
    }

    // Rows the replace defaults clear and write.
    suspend fun deleteRecentReleases(userId: String)

    /**
     * Cleared by both replaceWishlistReleases and replaceWishlistReleasesByIds.
     */
    suspend fun deleteWishlistReleases(userId: String)

    suspend fun deleteFinishedReleases(userId: String)

    suspend fun deletePurchasedReleases(userId: String)

    /**
     * Keyed by release, not user; replaceReleaseActors calls it before its insert.
     */
    suspend fun deleteReleaseActors(releaseId: String)

    suspend fun insertRecentReleases(releases: List<RecentRelease>)

    suspend fun insertBorrowedReleases(releases: List<BorrowedReleaseEntity>)

    /**
     * Called only by replacePurchasedReleases within this interface.
     */
    suspend fun insertPurchasedReleases(releases: List<PurchasedReleaseEntity>)

    suspend fun insertReviewedReleases(releases: List<ReviewedReleaseEntity>)
}

/** A replace list holds release summaries, the server's releases or plain release ids. */
private fun releaseIdOf(item: Any?): String = when (item) {
    is ReleaseSummary -> item.releaseId
    is ReleaseDto -> item.id
    else -> item as String
}

/** The release row of a server release (the user-list syncs hand the server's releases over as they came). */
private fun summaryOf(item: Any?): Any? = if (item is ReleaseDto) AccessFactory.releaseSummaryMapper.invoke(item) else item
