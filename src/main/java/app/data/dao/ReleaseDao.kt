/*
 * Declares a data-access contract for release records and the per-user, per-actor or per-series
 * link rows that refer to them. Suspend methods write or delete, and non-suspend methods return
 * Flow streams for reading. Most operations are abstract, and the default methods at the end
 * combine them into multi-step writes. A typical default first stores the full ReleaseSummary list
 * through insertReleaseFormats, then clears or prepares the owner's existing rows, and finally
 * inserts one link entity per summary, keyed by its releaseId and the owner id. The steps run in
 * sequence in the caller's coroutine, so if one throws, the later steps are skipped and nothing
 * here undoes the earlier ones.
 */
package app.data.dao

import app.entity.ActorTopReleaseEntity
import app.entity.BorrowedReleaseEntity
import app.entity.FavoriteReleaseEntity
import app.entity.FinishedReleaseEntity
import app.entity.RecentRelease
import app.entity.RelatedReleaseEntity
import app.entity.ReleaseFlagEntity
import app.entity.ReleaseSummary
import app.entity.ReviewedReleaseEntity
import app.entity.SeriesReleaseEntity
import app.entity.WishlistReleaseEntity
import kotlinx.coroutines.flow.Flow

/**
 * Write methods must be called from a coroutine. Observe methods return a Flow at once, and its
 * values arrive only when it is collected.
 */
interface ReleaseDao {
    suspend fun insertReleaseNodes(releaseId: String, ids: ArrayList<String>)

    suspend fun insertReleaseIds(releaseId: String, ids: List<String>)

    suspend fun insertGenres(releaseId: String, genreIds: List<String>)

    suspend fun deleteReleaseIds(seriesId: String)

    suspend fun deleteAccounts(artistId: String, releaseId: String): Unit

    fun observeReleaseIds(userId: String): Flow<List<String>>

    fun observeReleasesByIds(releaseIds: ArrayList<String>): Flow<List<ReleaseSummary>>

    suspend fun updateReleaseFlag(releaseId: String, userId: String, isBorrowed: Boolean)

    suspend fun deleteReleaseItems(userId: String)

    fun observeReleaseCovers(count: Int, userId: String): Flow<List<String>>

    suspend fun deleteRelease2(userId: String)

    fun observeReleaseById(userId: String, releaseId: String): Flow<Boolean>

    fun observeRecentRelease(userId: String): Flow<List<RecentRelease>>

    fun observeReleaseSummary(releaseId: String): Flow<List<ReleaseSummary>>

    suspend fun deleteReleases(userId: String)

    suspend fun insertImages(releaseId: String, images: List<String>)

    suspend fun insertTrackList(groupId: String, tracks: List<String>)

    suspend fun deleteRecentRelease(userId: String, releaseId: String)

    suspend fun insertReleaseTags(releases: ArrayList<FinishedReleaseEntity>)

    suspend fun insertLabels(releaseId: String, labels: List<String>)

    suspend fun insertReleaseCount(releases: List<WishlistReleaseEntity>): Unit

    fun observeReleaseFlag(releaseId: String, groupId: String): Flow<Boolean>

    suspend fun deleteReleaseTracks(releaseId: String)

    suspend fun insertReleaseUrls(releaseId: String, urls: List<String>)

    suspend fun insertReleaseLabelLinks(groupId: String, releaseId: String): Unit

    suspend fun deleteReleaseFormats(releaseId: String, formatId: String)

    suspend fun deleteReleaseImages(userId: String, releaseId: String)

    suspend fun deleteReleaseCovers(releases: ArrayList<ActorTopReleaseEntity>)

    fun observeRelease(releaseId: String, userId: String): Flow<String?>

    suspend fun upsertReleaseGrid(userId: String, releaseIds: ArrayList<String>)

    fun observeReleaseCount(releaseId: String): Flow<Int?>

    fun observeReleaseByName(name: String): Flow<List<ReleaseSummary>>

    suspend fun insertGenreTracks(tracks: List<ReviewedReleaseEntity>)

    suspend fun insertReleaseTagList(tags: List<String>, userId: String)

    fun observeReleaseTitles(releaseId: String): Flow<Boolean>

    fun observeReleaseLinks(seriesId: String): Flow<List<ReleaseSummary>>

    suspend fun upsertReleaseLabels(releases: List<SeriesReleaseEntity>): Unit

    fun observeReleaseTags(releaseId: String): Flow<Boolean>

    fun observeReleaseDates(parentId: String, releaseId: String): Flow<List<String>>

    suspend fun deleteTrack(artistId: String)

    fun observeCachedReleases(count: Int, userId: String): Flow<List<RecentRelease>>

    fun observeReleaseNames(releaseId: String): Flow<String?>

    suspend fun insertRelease2(releases: ArrayList<RelatedReleaseEntity>)

    suspend fun insertReleaseTrack(release: RecentRelease)

    fun observeReleaseGenres(userId: String): Flow<List<String>>

    suspend fun insertReleaseGenres(userId: String)

    fun observeReleaseTrackCount(releaseId: String): Flow<Int?>

    fun observeReleaseCover(releaseId: String): Flow<String?>

    suspend fun deleteReleaseCounts(userId: String)

    suspend fun insertReleaseRows(rows: List<ReleaseFlagEntity>)

    suspend fun upsertReleaseGenre(genreId: String)

    fun observeReleaseSummaries(seriesId: String): Flow<List<ReleaseSummary>>

    fun observeReleaseImages(userId: String): Flow<List<String>>

    fun observeReleases(userId: String): Flow<List<ReleaseSummary>>

    suspend fun insertReleaseGenreLinks(genreId: String, releaseId: String): Unit

    suspend fun insertReleaseSlugs(releaseId: String, slugs: List<String>)

    fun observeSeries(releaseId: String, userId: String): Flow<Boolean>

    suspend fun updateReleaseTotals(releaseId: String, groupId: String)

    suspend fun insertReleaseRecord(release: ReleaseSummary)

    suspend fun deleteRelease(releaseId: String)

    fun observeReleaseArtists(releaseId: String): Flow<List<String>>

    fun observeReleaseLabels(releaseId: String): Flow<List<ReleaseSummary>>

    fun observeReleasesIn(userId: String, releaseIds: List<String>): Flow<List<ReleaseSummary>>

    /**
     * Receives whole ReleaseSummary objects and is the first step of most default helpers below,
     * so the summaries are written before any link row that names them.
     */
    suspend fun insertReleaseFormats(releases: List<ReleaseSummary>)

    suspend fun saveReleaseArtists(actorId: String)

    suspend fun insertReleaseCredits(releaseId: String, credits: List<String>)

    suspend fun insertReleaseReferences(releaseId: String, references: List<String>)

    suspend fun insertReleaseEntries(entries: ArrayList<FavoriteReleaseEntity>)

    fun observeReleaseKeys(releaseId: String, userId: String): Flow<List<String>>

    suspend fun insertRelease(releases: ArrayList<RecentRelease>)

    fun observeReleaseTitle(seriesId: String): Flow<String?>

    fun observeReleaseStatus(releaseId: String): Flow<Boolean>

    suspend fun insertReleaseNames(releaseId: String, names: List<String>)

    fun observeReleaseSlugs(releaseName: String, tagId: String): Flow<Boolean>

    suspend fun upsertReleaseImage(releaseId: String)

    suspend fun insertReleaseItems(items: List<BorrowedReleaseEntity>): Unit

    fun observeReleaseGenreIds(releaseId: String): Flow<List<String>>

    suspend fun insertReleaseTitle(userId: String)

    suspend fun deleteReleaseEntries(userId: String)

    suspend fun deleteReleaseLabels(releaseId: String)

    /**
     * After storing the summaries and calling saveReleaseArtists for the actor, this builds one
     * FinishedReleaseEntity per summary. For example, summaries "a" and "b" with actorId "x" give
     * ("a", "x") and ("b", "x"). The ArrayList is presized because insertReleaseTags takes an
     * ArrayList.
     */
    suspend fun addReleaseTitles(actorId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        saveReleaseArtists(actorId)
        insertReleaseTags(list.mapTo(ArrayList(list.size)) {
            FinishedReleaseEntity(it.releaseId, actorId)
        })
    }

    /**
     * Unlike the replace-style helpers, the middle step here is insertReleaseGenres(userId) rather
     * than a delete. The entries are FavoriteReleaseEntity(releaseId, userId).
     */
    suspend fun addReleaseNames(userId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        insertReleaseGenres(userId)
        insertReleaseEntries(list.mapTo(ArrayList(list.size)) {
            FavoriteReleaseEntity(it.releaseId, userId)
        })
    }

    /**
     * deleteReleaseItems runs before the insert even when the list is empty, and
     * insertReleaseItems then receives an empty list. A plain map is enough here because
     * insertReleaseItems accepts any List.
     */
    suspend fun addReleaseCovers(userId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        deleteReleaseItems(userId)
        insertReleaseItems(list.map {
            BorrowedReleaseEntity(it.releaseId, userId)
        })
    }

    /**
     * There is no clearing step. Only the ids, in summary order, are handed to insertReleaseNodes
     * under the given releaseId.
     */
    suspend fun addReleaseIds(releaseId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        insertReleaseNodes(releaseId, list.mapTo(ArrayList(list.size)) { it.releaseId })
    }

    /**
     * No summaries are stored. Each string itself becomes the first argument of
     * WishlistReleaseEntity, paired with userId, and the new rows are inserted after
     * deleteReleaseEntries has run for that user.
     */
    suspend fun addReleaseGenres(userId: String, list: ArrayList<String>) {
        val releaseItems = list.map { releaseName ->
            WishlistReleaseEntity(releaseName, userId)
        }
        deleteReleaseEntries(userId)
        insertReleaseCount(releaseItems)
    }

    suspend fun addReleaseTracks(userId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        deleteReleaseCounts(userId)
        // Every row gets is_borrowed = true, whatever the input, so a list of three summaries
        // yields three rows all flagged true.
        val rows = list.map { ReleaseFlagEntity(it.releaseId, userId, is_borrowed = true,) }
        insertReleaseRows(rows)
    }

    suspend fun addReleaseArtists(userId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)

        // deleteRelease2 runs for the user before the new RecentRelease(releaseId, userId) rows
        // are inserted through insertRelease.
        deleteRelease2(userId)
        insertRelease(list.mapTo(ArrayList(list.size)) {
            RecentRelease(it.releaseId, userId)
        })
    }

    suspend fun addReleaseLabels(seriesId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        deleteReleaseIds(seriesId)
        // Here the owner id comes first, as RelatedReleaseEntity(seriesId, releaseId), whereas
        // most helpers above put releaseId first. Keep this order when editing.
        val releaseGenres = list.mapTo(ArrayList(list.size)) { release ->
            RelatedReleaseEntity(seriesId, release.releaseId, )
        }
        insertRelease2(releaseGenres)
    }

    suspend fun addReleaseImages(userId: String, releases: List<ReleaseSummary>) {
        insertReleaseFormats(releases)
        deleteReleases(userId)
        // Named arguments pin release and userId to the right fields of ReviewedReleaseEntity. The
        // rows are inserted after deleteReleases(userId).
        val genreTracks: List<ReviewedReleaseEntity> = releases.map { release ->
            ReviewedReleaseEntity(
                release = release.releaseId,
                userId = userId,
            )
        }
        insertGenreTracks(genreTracks)
    }

    suspend fun addReleaseInfo(userId: String, releases: List<ReleaseSummary>) {
        insertReleaseFormats(releases)
        insertReleaseTitle(userId)
        // ActorTopReleaseEntity takes userId first and releaseId second. For user "u" and summary
        // "a", the entity is ("u", "a").
        val releaseItems = releases.mapTo(ArrayList(releases.size)) { genreRelease ->
            ActorTopReleaseEntity(userId, genreRelease.releaseId)
        }
        // The built list is passed to deleteReleaseCovers, so this helper ends with that call
        // rather than an insert.
        deleteReleaseCovers(releaseItems)
    }

    suspend fun addReleaseRecords(userId: String, list: List<ReleaseSummary>) {
        insertReleaseFormats(list)
        // upsertReleaseGrid receives the ids in the same order as the summaries, with no delete
        // step before it.
        upsertReleaseGrid(userId, list.mapTo(ArrayList(list.size)) { it.releaseId })
    }

    /**
     * No summaries are stored. deleteReleaseLabels(releaseId) runs first, then each string becomes
     * the first argument of a SeriesReleaseEntity bound to releaseId and is passed to
     * upsertReleaseLabels.
     */
    suspend fun addReleaseUrls(releaseId: String, list: ArrayList<String>) {
        deleteReleaseLabels(releaseId)
        val seriesRelations = list.map { name ->
            SeriesReleaseEntity(name, releaseId)
        }
        upsertReleaseLabels(seriesRelations)
    }

    suspend fun updateRecentRelease(
        userId: String,
        releaseId: String
    ) {
        // The delete runs before the insert, so each call replaces the user's row for that release
        // instead of adding a second one. Calling twice with ("u", "r") performs
        // delete-then-insert both times.
        deleteRecentRelease(userId, releaseId)
        // The parameters arrive as (userId, releaseId), but RecentRelease takes releaseId first,
        // matching addReleaseArtists.
        val entity = RecentRelease(releaseId, userId)
        insertReleaseTrack(entity)
    }
}
