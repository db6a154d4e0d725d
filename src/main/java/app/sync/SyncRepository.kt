package app.sync

import app.dispatch.LogHelper
import app.dispatch.ReleaseExternalIdRepository
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.ReleaseGroupRemoteDataSource
import app.bookmark.BookmarkTransactor
import app.catalog.ChangeId
import common.result.Result
import common.result.combine
import connectivity.ConnectivityDependencies
import app.entity.UserActionType
import app.mapper.BookmarkMappers
import app.rating.local.RatingRemoteDataSource
import rating.local.RatingStore
import android.os.CountDownTimer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.withContext
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto

class SyncRepository(
    private val settings: ConnectivityDependencies,
    private val client: SessionNavigationHolder,
    private val remoteSource: BaseChangeIdFetcher,
    private val localSource: ChangeIdRepository,
    private val scope: ReleaseRepository,
    private val store: ReleaseLocalDataSource,
    private val roomRepository: ReleaseGroupRemoteDataSource,
    private val releaseGroupRepository: ReleaseGroupLocalDataSource,
    private val bookmarkRepository: BookmarkTransactor,
    private val database: ReleaseExternalIdRepository,
    private val ratingRepository: RatingRemoteDataSource,
    private val ratingDatabase: RatingStore,
    private val mutationQueue: UserActionsSynchronizer,
) {

    private var job: Job? = null

    private val pendingFlow = CoroutineScope(Dispatchers.IO)
    private val resultFlow = CoroutineScope(Dispatchers.IO)

    private inner class ResetTimer : CountDownTimer(timeoutMillis, timeoutMillis) {

        override fun onFinish() {
            syncEvents.tryEmit(Unit)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    private val syncEvents = MutableSharedFlow<Unit>(6)
        .also { it.tryEmit(Unit) }

    private val lazyWorker = lazy { ResetTimer() }

    /**
     * Syncs one release for refreshAll and passes on whatever change id scope.syncRelease reports.
     */
    suspend fun hasNewChangeIdAvailable(
        externalId: String,
        releaseId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Syncing release $releaseId" }
        // The saved flag is scoped to externalId, so the same release can count as saved for one
        // externalId and not for another.
        val isSaved = store.dao.exists(externalId, releaseId)
        return scope.syncRelease(releaseId, isSaved, baseChangeId, updatedAt)
    }

    /**
     * Pushes the locally stored entity type and score of rating ratingId. A rating missing locally
     * is not an error: it yields Success(null), which refreshAll drops when choosing the newest
     * change id.
     */
    suspend fun fetchBookmark(ratingId: String, baseChangeId: Long, updatedAt: OffsetDateTime): Result<ChangeId?> {
        LogHelper.verbose(this) { "Updating rating $ratingId" }
        return ratingDatabase.dao.getRating(ratingId)
            ?.let { rating ->
                ratingRepository.updateRating(ratingId, rating.entityType, rating.score, baseChangeId, updatedAt)
            }
            ?: run {
                LogHelper.verbose(this) { "Rating $ratingId not found" }
                Result.Success(null)
            }
    }

    /**
     * Pushes the title and the externalId's release ids of an existing release group. A group
     * without a local title yields Success(null) and nothing is sent.
     */
    suspend fun syncRoom(
        externalId: String,
        releaseGroupId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Updating release group $releaseGroupId" }
        return releaseGroupRepository.releaseGroupDao.getTitle(releaseGroupId)
            ?.let { title ->
                val releaseIds = releaseGroupRepository.releaseDao.getReleaseIds(externalId, releaseGroupId)
                val result = roomRepository.updateReleaseGroup(releaseGroupId, releaseIds, title, baseChangeId, updatedAt)
                // Only the change id of the synced pair is reported back
                when (result) {
                    is Result.Success -> Result.Success(result.data.first)
                    is Result.Error -> result
                }
            }
            ?: run {
                LogHelper.verbose(this) { "Release group $releaseGroupId not found" }
                Result.Success(null)
            }
    }

    /**
     * Returns Success(null) when the bookmark no longer exists locally, so a deleted entity does
     * not fail the whole batch.
     */
    suspend fun saveBookmark(
        externalId: String,
        bookmarkId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Saving bookmark $bookmarkId" }
        return database.bookmarkDao.getBookmark(bookmarkId)
            ?.let { bookmark ->
                val dto: BookmarkMutationDto = BookmarkMappers.toMutationDto(bookmark)
                val result = bookmarkRepository.saveBookmark(dto, baseChangeId, updatedAt)
                // The server copy is written back under the local bookmarkId only after a
                // successful push; on error the local row stays as it was and the error is
                // returned unchanged.
                if (result is Result.Success) {
                    val bookmarkDto: BookmarkDto = result.data.second
                    database.saveSyncedBookmark(externalId, bookmarkDto, bookmarkId)
                }
                // The pair's second element was only used for the local write; callers get just
                // the change id.
                when (result) {
                    is Result.Success -> Result.Success(result.data.first)
                    is Result.Error -> result
                }
            }
            ?: run {
                LogHelper.verbose(this) { "Bookmark $bookmarkId not found" }
                Result.Success(null)
            }
    }

    suspend fun saveReleaseGroup(
        externalId: String,
        releaseGroupId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Creating release group $releaseGroupId" }
        return releaseGroupRepository.releaseGroupDao.getTitle(releaseGroupId)
            ?.let { title ->
                val releaseIds = releaseGroupRepository.releaseDao.getReleaseIds(externalId, releaseGroupId)
                val result = roomRepository.createReleaseGroup(releaseIds, title, baseChangeId, updatedAt)
                // The synced group is stored under the local releaseGroupId only on success, so a
                // failed create leaves local data unchanged.
                if (result is Result.Success) {
                    val releaseGroup: ReleaseGroupDto = result.data.second
                    releaseGroupRepository.saveSyncedReleaseGroup(externalId, releaseGroup, releaseGroupId)
                }
                when (result) {
                    is Result.Success -> Result.Success(result.data.first)
                    is Result.Error -> result
                }
            }
            ?: run {
                LogHelper.verbose(this) { "Release group $releaseGroupId not found" }
                Result.Success(null)
            }
    }

    /**
     * Creates the rating on the server from its entity id, type and score; a missing local rating
     * yields Success(null).
     */
    suspend fun saveRating(
        externalId: String,
        ratingId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Saving rating $ratingId" }
        return ratingDatabase.dao.getRating(ratingId)
            ?.let { rating ->
                val result = ratingRepository.createRating(
                    rating.entityId,
                    rating.entityType,
                    rating.score,
                    baseChangeId,
                    updatedAt,
                )
                // The local rating is replaced by the server copy only on success; on error it is
                // kept as it was.
                if (result is Result.Success) {
                    val ratingDto: RatingDto = result.data.second
                    ratingDatabase.saveSyncedRating(externalId, ratingDto, ratingId)
                }
                when (result) {
                    is Result.Success -> Result.Success(result.data.first)
                    is Result.Error -> result
                }
            }
            ?: run {
                LogHelper.verbose(this) { "Rating $ratingId not found" }
                Result.Success(null)
            }
    }

    // Pushes all pending user actions and stores the newest change id returned by the server
    suspend fun refreshAll(externalId: String) {
        val baseChangeIdResult = remoteSource.fetchBaseChangeId(externalId)
        // Without a base change id nothing is pushed, and the applyChanges call at the end is
        // skipped too.
        if (baseChangeIdResult !is Result.Success) return
        val baseChangeId = baseChangeIdResult.data.value
        val actions = localSource.userActionDao.getUserActions(externalId)
        // With no pending actions the stored base change id is left untouched.
        if (actions.isEmpty()) {
            LogHelper.verbose(this) { "No pending user actions" }
        } else {
            LogHelper.verbose(this) { "Syncing pending user actions" }
            val tasks = actions.map { action ->
                withContext(coroutineContext) {
                    async {
                        when (action.type) {
                            UserActionType.RELEASE ->
                                hasNewChangeIdAvailable(externalId, action.entityId, baseChangeId, action.updatedAt)
                            UserActionType.RATING_UPDATE ->
                                fetchBookmark(action.entityId, baseChangeId, action.updatedAt)
                            UserActionType.RELEASE_GROUP_UPDATE ->
                                syncRoom(externalId, action.entityId, baseChangeId, action.updatedAt)
                            UserActionType.BOOKMARK ->
                                saveBookmark(externalId, action.entityId, baseChangeId, action.updatedAt)
                            UserActionType.RELEASE_GROUP_CREATE ->
                                saveReleaseGroup(externalId, action.entityId, baseChangeId, action.updatedAt)
                            UserActionType.RATING_CREATE ->
                                saveRating(externalId, action.entityId, baseChangeId, action.updatedAt)
                        }
                    }
                }
            }
            val combined = tasks.awaitAll().combine()
            // The stored base change id only moves when the combined result is Success; otherwise
            // it keeps its previous value.
            if (combined is Result.Success) {
                // Actions whose entity was missing locally give null and are dropped; the highest
                // value wins. For example, results 41, null and 57 store 57. If every result is
                // null, null is passed on.
                val latestChangeId = combined.data.filterNotNull().maxByOrNull { it.value }
                localSource.saveBaseChangeId(externalId, latestChangeId)
                LogHelper.verbose(this) { "Pending user actions synced" }
            }
        }
        // This runs whether or not there were pending actions and whether their push succeeded. It
        // is skipped only when the base change id could not be fetched.
        mutationQueue.applyChanges(externalId)
    }

    companion object {
        private val timeoutMillis =
            TimeUnit.MINUTES.toMillis(5)
    }
}
