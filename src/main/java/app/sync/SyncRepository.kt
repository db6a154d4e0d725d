/*
 * Pushes the user's queued local actions (favourites, ratings, bookmarks, release groups, and
 * wishlist or finished entries) to the server and signals when the next sync should run.
 * refreshAll reads the server's base change id and loads the pending actions. It sends each action
 * through push to the sender for its type, drops each action that returned a Success from the
 * queue, stores the highest change id returned, and then calls mutationQueue.syncChanges. The POST
 * senders also replace the local row with the server's copy. A five-minute countdown and the
 * syncEvents flow feed sync requests to the observer.
 */
package app.sync

import app.dispatch.LogHelper
import app.dispatch.ReleaseExternalIdRepository
import app.navigation2.SessionNavigationHolder
import app.release.ReleaseLocalDataSource
import app.release.ReleaseRepository
import app.releasegroup.ReleaseGroupLocalDataSource
import app.releasegroup.ReleaseGroupRemoteDataSource
import app.bookmark.BookmarkRemoteDataSource
import app.catalog.ChangeId
import app.data.dao.ContentStore
import app.entity.BookmarkEntity
import app.entity.RatingEntity
import app.entity.UserActionEntity
import app.mapping.BookmarkEntityMapper
import common.result.Result
import common.result.combine
import connectivity.ConnectivityDependencies
import app.download6.UserActionType
import rating.local.BasicWorkoutDataSource
import rating.local.RatingLocalDataSource
import rating.local.replacePending
import android.os.CountDownTimer
import androidx.room.withTransaction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.time.OffsetDateTime
import java.util.concurrent.TimeUnit
import kotlin.coroutines.coroutineContext
import no.rensavo.data.common.model.dto.BookmarkDto
import no.rensavo.data.common.model.dto.BookmarkMutationDto
import no.rensavo.data.common.model.dto.RatingDto
import no.rensavo.data.common.model.dto.ReleaseGroupDto

/**
 * Each constructor dependency serves the sender for one entity kind; settings is the only public
 * one.
 */
class SyncRepository(
    val settings: ConnectivityDependencies,
    private val client: SessionNavigationHolder,
    private val remoteSource: BaseChangeIdFetcher,
    private val localSource: ChangeIdRepository,
    private val scope: ReleaseRepository,
    private val store: ReleaseLocalDataSource,
    private val roomRepository: ReleaseGroupRemoteDataSource,
    private val releaseGroupRepository: ReleaseGroupLocalDataSource,
    private val bookmarkRepository: BookmarkRemoteDataSource,
    private val database: ReleaseExternalIdRepository,
    private val ratingRepository: BasicWorkoutDataSource,
    private val ratingDatabase: RatingLocalDataSource,
    private val mutationQueue: UserActionsSynchronizer,
) {

    private var job: Job? = null

    /** The scope the sync triggers are observed in (StartupInitializer launches the observer here). */
    @JvmField
    val syncScope = CoroutineScope(Dispatchers.IO)
    private val resultFlow = CoroutineScope(Dispatchers.IO)

    /** The signed-in user's id, or null. */
    suspend fun currentUserId(): String? = client.createNavigationState().first()

    /** Asks for a sync at once (the observer runs it for the signed-in user). */
    inner class SyncSession : () -> Boolean {
        // Returns whether tryEmit accepted the signal; it never suspends, so it can be called from
        // non-coroutine code.
        override fun invoke(): Boolean = syncEvents.tryEmit(Unit)
    }

    /**
     * The tick interval equals the total time, so the countdown runs once over timeoutMillis and
     * only onFinish matters.
     */
    inner class ResetTimer : CountDownTimer(timeoutMillis, timeoutMillis) {

        override fun onFinish() {
            // When the countdown expires, the same sync request as SyncSession is sent.
            syncEvents.tryEmit(Unit)
        }

        override fun onTick(millisUntilFinished: Long) {}
    }

    /**
     * With a replay of six, the Unit emitted at construction is replayed to the first collector,
     * so the observer starts a sync as soon as it begins collecting.
     */
    val syncEvents = MutableSharedFlow<Unit>(6)
        .also { it.tryEmit(Unit) }

    /**
     * The timer is built lazily on the first timer call rather than when the repository is
     * constructed, so the CountDownTimer is created on the thread of that call.
     */
    val lazyWorker = lazy { ResetTimer() }

    /** The timer calls run on the main thread (CountDownTimer needs a Looper). */
    fun resetTimer() {
        // Cancelling first makes the countdown start again from the full five minutes instead of
        // continuing the current one.
        lazyWorker.value.cancel()
        lazyWorker.value.start()
    }

    /**
     * Stops the countdown so onFinish does not request a sync; startTimer later begins a fresh
     * five minutes.
     */
    fun cancelTimer() {
        lazyWorker.value.cancel()
    }

    fun startTimer() {
        lazyWorker.value.start()
    }

    /**
     * Sends one release's favourite state for refreshAll and passes on the change id scope.updateUserRelation reports.
     */
    suspend fun hasNewChangeIdAvailable(
        externalId: String,
        releaseId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Syncing release $releaseId" }
        // The comparison with true treats a null favourite flag as not saved, so a missing row
        // sends false rather than failing.
        val isSaved = store.dao.isReleaseFavorite(externalId, releaseId) == true
        return scope.updateUserRelation(isSaved, releaseId, baseChangeId, updatedAt)
    }

    /**
     * Patches the locally stored rating; if the rating is missing the result is Success(null),
     * which refreshAll counts as sent and removes from the queue.
     */
    suspend fun fetchBookmark(ratingId: String, baseChangeId: Long, updatedAt: OffsetDateTime): Result<ChangeId?> {
        LogHelper.verbose(this) { "Updating rating $ratingId" }
        return (ratingDatabase.ratingDao.getMessage(ratingId) as RatingEntity?)
            ?.let { rating ->
                ratingRepository.ratingApi.patchRating(ratingId, rating.value, rating.note, baseChangeId, updatedAt)
            }
            ?: run {
                LogHelper.verbose(this) { "Rating $ratingId not found" }
                Result.Success(null)
            }
    }

    suspend fun syncRoom(
        externalId: String,
        releaseGroupId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Updating release group $releaseGroupId" }
        // The value from getUserReleaseGroupId is passed on as the title; a null value means the
        // group is gone locally and nothing is sent.
        return releaseGroupRepository.getUserReleaseGroupId(releaseGroupId)
            ?.let { title ->
                val releaseIds = releaseGroupRepository.getReleaseTrackIds(externalId, releaseGroupId)
                val result = roomRepository.patchUserReleaseGroup(releaseGroupId, releaseIds, title, baseChangeId, updatedAt)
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

    suspend fun saveBookmark(
        externalId: String,
        bookmarkId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Saving bookmark $bookmarkId" }
        // The cast is needed because fetchRemote and moveItem are called on ContentStore.
        val dao = database.dao as ContentStore
        return (dao.fetchRemote(bookmarkId) as BookmarkEntity?)
            ?.let { bookmark ->
                val dto = BookmarkMutationDto(bookmark.entityType, bookmark.entityId, bookmark.note, bookmark.positionType,
                    bookmark.position, bookmark.readerPositionSelector, bookmark.readerPositionRatio)
                // The bookmark API takes the base id wrapped in ChangeId, while the release group
                // calls take the raw Long.
                val result = bookmarkRepository.postChange(dto, ChangeId(baseChangeId), updatedAt)
                if (result is Result.Success) {
                    val bookmarkDto: BookmarkDto = result.data.second
                    // On success the local bookmark stored under bookmarkId is replaced by the
                    // mapped server copy; on error the local row stays as it was.
                    dao.moveItem(externalId, BookmarkEntityMapper(bookmarkDto), bookmarkId)
                }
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
        return releaseGroupRepository.getUserReleaseGroupId(releaseGroupId)
            ?.let { title ->
                val releaseIds = releaseGroupRepository.getReleaseTrackIds(externalId, releaseGroupId)
                // Argument order differs from patchUserReleaseGroup: title comes first and
                // updatedAt comes before baseChangeId.
                val result = roomRepository.postUserReleaseGroup(title, releaseIds, updatedAt, baseChangeId)
                if (result is Result.Success) {
                    val releaseGroup: ReleaseGroupDto = result.data.second
                    // Replaces the local group stored under the queued releaseGroupId with the
                    // server's group, only after a successful post.
                    releaseGroupRepository.replaceLocalUserReleaseGroup(externalId, releaseGroup, releaseGroupId)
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

    suspend fun saveRating(
        externalId: String,
        ratingId: String,
        baseChangeId: Long,
        updatedAt: OffsetDateTime,
    ): Result<ChangeId?> {
        LogHelper.verbose(this) { "Saving rating $ratingId" }
        // A missing local rating gives Success(null), so the queued action is still removed by
        // refreshAll.
        return (ratingDatabase.ratingDao.getMessage(ratingId) as RatingEntity?)
            ?.let { rating ->
                val result = ratingRepository.ratingApi.postRating(
                    rating.entityId,
                    rating.value,
                    rating.note,
                    baseChangeId,
                    updatedAt,
                )
                if (result is Result.Success) {
                    val ratingDto: RatingDto = result.data.second
                    // Running replacePending inside a Room transaction makes its database writes
                    // commit together or not at all.
                    ratingDatabase.database.withTransaction { replacePending(ratingDatabase, externalId, ratingDto, ratingId) }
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
        // A non-success result here ends the sync before any action is read from the queue.
        val baseChangeIdResult = remoteSource.fetchBaseChangeId(externalId)
        // Without a base change id nothing is pushed, and the syncChanges call at the end is
        // skipped too.
        if (baseChangeIdResult !is Result.Success) return
        val baseChangeId = baseChangeIdResult.data.value
        // The DAO result is cast to a list of pending UserActionEntity rows for this user.
        @Suppress("UNCHECKED_CAST")
        val actions = localSource.changeDao.updateReleaseStatus(externalId) as List<UserActionEntity>
        if (actions.isEmpty()) {
            LogHelper.verbose(this) { "No pending user actions" }
        } else {
            LogHelper.verbose(this) { "Syncing pending user actions" }
            // Every action is sent against the same baseChangeId; change ids returned by earlier
            // sends are not passed to later ones.
            val tasks = actions.map { action ->
                withContext(coroutineContext) {
                    async {
                        // A Success also covers the not-found cases that return null, so those
                        // actions leave the queue too.
                        val result = push(externalId, action, baseChangeId)
                        // A sent action leaves the queue; a failed one stays for the next sync.
                        if (result is Result.Success) {
                            localSource.changeDao.syncUserReleases(externalId, action.entityId, action.actionType)
                        }
                        result
                    }
                }
            }
            // awaitAll waits for every task before the results are combined into one Result.
            val combined = tasks.awaitAll().combine()
            if (combined is Result.Success) {
                // Example: results of ChangeId(12), null and ChangeId(15) store ChangeId(15); if
                // every result is null, null is stored.
                val latestChangeId = combined.data.filterNotNull().maxByOrNull { it.value }
                // The stored base id is only changed when the combined result is a Success.
                localSource.setBaseChangeId(externalId, latestChangeId)
                LogHelper.verbose(this) { "Pending user actions synced" }
            }
        }
        // Runs whenever the base change id was fetched, including when there were no pending
        // actions.
        mutationQueue.syncChanges(externalId)
    }

    /** Sends one queued action on top of [baseChangeId]. */
    private suspend fun push(externalId: String, action: UserActionEntity, baseChangeId: Long): Result<ChangeId?> {
        val id = action.entityId
        val time = action.timestamp
        // The when is used as a value with no else branch, so every UserActionType must have a
        // case here or the code does not compile.
        return when (action.actionType) {
            UserActionType.PATCH_RELEASE -> hasNewChangeIdAvailable(externalId, id, baseChangeId, time)
            UserActionType.PATCH_RELEASE_RATING -> fetchBookmark(id, baseChangeId, time)
            UserActionType.PATCH_USER_RELEASE_GROUP -> syncRoom(externalId, id, baseChangeId, time)
            UserActionType.POST_BOOKMARK -> saveBookmark(externalId, id, baseChangeId, time)
            UserActionType.POST_USER_RELEASE_GROUP -> saveReleaseGroup(externalId, id, baseChangeId, time)
            UserActionType.POST_RELEASE_RATING -> saveRating(externalId, id, baseChangeId, time)
            // Delete and list actions call the remote sources directly, with no local lookup and
            // no local write-back.
            UserActionType.DELETE_BOOKMARK -> bookmarkRepository.deleteChange(id, ChangeId(baseChangeId), time)
            UserActionType.DELETE_USER_RELEASE_GROUP -> roomRepository.deleteUserReleaseGroup(id, baseChangeId, time)
            // The strings "wishlist" and "finished" select which user list the release is added to
            // or removed from.
            UserActionType.POST_RELEASE_TO_WISHLIST -> roomRepository.postUserRelease("wishlist", id, baseChangeId, time)
            UserActionType.DELETE_RELEASE_FROM_WISHLIST -> roomRepository.removeUserRelease("wishlist", id, baseChangeId, time)
            UserActionType.POST_RELEASE_TO_FINISHED -> roomRepository.postUserRelease("finished", id, baseChangeId, time)
            UserActionType.DELETE_RELEASE_FROM_FINISHED -> roomRepository.removeUserRelease("finished", id, baseChangeId, time)
        }
    }

    companion object {
        /**
         * Five minutes is 300,000 ms, used by ResetTimer as both the total time and the tick
         * interval.
         */
        private val timeoutMillis =
            TimeUnit.MINUTES.toMillis(5)
    }
}
