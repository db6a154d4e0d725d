/*
 * Writes user ratings to the local store first and then sends them to the rating API, queuing a
 * user action for a later sync whenever sending fails. Each write fetches the user's base change
 * id from releaseSource and sends it with the request; on success it stores the returned change id
 * through ratingSync. Reads either refresh one user rating into the local database or fetch a page
 * of ratings, filling ratingsCache and mapping the page to metadata. Every method that takes a
 * userId returns AuthError when it is null, before touching the store or the API.
 */
package rating.local

import app.catalog.PageMetadata
import app.mapping.ContentItemMapper
import androidx.room.withTransaction
import app.api2.ApiCallSupport
import app.entity.ReviewedReleaseEntity
import app.entity.UserActionEntity
import app.error.AuthError
import app.handles.HandleKey
import app.handles.RatingsCache
import app.mapping.Mappers
import app.releasegroup.ReleaseGroupLocalDataSource
import app.sync.BaseChangeIdFetcher
import app.sync.ChangeIdRepository
import app.download6.UserActionType
import common.result.Result
import common.result.toUnit
import java.time.OffsetDateTime
import java.util.UUID

class RatingRepository(
    val store: RatingLocalDataSource,
    private val scope: BasicWorkoutDataSource,
    private val ratingService: ReleaseGroupLocalDataSource,
    private val releaseSource: BaseChangeIdFetcher,
    private val ratingSync: ChangeIdRepository,
    val ratingsCache: RatingsCache,
) {
    suspend fun updateRating(
        rating: Int,
        userId: String?,
        ratingId: String,
        text: String?
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        // The local row is updated before any network call, so the edit stays visible even if the
        // base id fetch or the patch fails.
        store.ratingDao.updateRating(ratingId, rating, text)
        // Captured once, so the API request and any queued action carry the same timestamp.
        val actionTime = OffsetDateTime.now()
        val baseResult = releaseSource.fetchBaseChangeId(userId)
        val result = when (baseResult) {
            is Result.Success -> {
                val baseId = baseResult.data.value
                val remote = scope
                // The error handler returns the error unchanged, so patchResult holds either the
                // new change id or that error.
                val patchResult = remote.resilientApiCaller.fetchOrError(
                    { _, error -> error },
                    { remote.ratingApi.patchRating(ratingId, rating, text, baseId, actionTime) },
                )
                if (patchResult is Result.Success) {
                    ratingSync.setBaseChangeId(userId, patchResult.data)
                }
                patchResult
            }
            is Result.Error -> baseResult
        }
        // Queue the change so it is sent on a later sync.
        if (result is Result.Error) {
            ratingSync.insertChange(
                UserActionEntity(userId, ratingId, UserActionType.PATCH_RELEASE_RATING, actionTime)
            )
        }

        return result.toUnit()
    }

    suspend fun submitRating(
        agentId: Int,
        userId: String?,
        text: String?,
        channelId: String
    ): Result<Unit> {
        if (userId == null) return Result.Error(AuthError())

        // This random id keys the pending local row, its later replacement with the server copy,
        // and any queued POST action.
        val snapshotId = UUID.randomUUID().toString()
        store.database.withTransaction {
            insertPending(store, userId, snapshotId, channelId, agentId, text)
        }
        // Marks the release as reviewed by this user, outside the transaction above, so the mark
        // is written whether or not the API call succeeds.
        ratingService.releaseDao.insertReviewedReleases(listOf(ReviewedReleaseEntity(releaseId = channelId, userId = userId)))
        val actionTime = OffsetDateTime.now()
        val baseResult = releaseSource.fetchBaseChangeId(userId)
        val result = when (baseResult) {
            is Result.Success -> {
                val baseId = baseResult.data.value
                val remote = scope
                val submitResult = remote.resilientApiCaller.fetchOrError(
                    { _, error -> error },
                    { remote.ratingApi.postRating(channelId, agentId, text, baseId, actionTime) },
                )
                if (submitResult is Result.Success) {
                    // On success, the API result pairs the new change id with the server's rating
                    // record.
                    val changeId = submitResult.data.first
                    val dto = submitResult.data.second
                    ratingSync.setBaseChangeId(userId, changeId)
                    // Replace the locally created rating with the one returned by the server.
                    store.database.withTransaction {
                        replacePending(store, userId, dto, snapshotId)
                    }
                }
                submitResult
            }
            is Result.Error -> baseResult
        }
        // Queue the change so it is sent on a later sync.
        if (result is Result.Error) {
            // The queued action refers to snapshotId because, without a successful post, the
            // rating exists only under its local id.
            ratingSync.insertChange(
                UserActionEntity(userId, snapshotId, UserActionType.POST_RELEASE_RATING, actionTime)
            )
        }

        return result.toUnit()
    }

    suspend fun refreshRating(userId: String?, releaseId: String?): Result<Unit> {
        // A null userId returns AuthError without calling the API.
        if (userId == null) return Result.Error(AuthError())

        val remote = scope
        // Unlike the write methods, this call fetches no base change id and queues nothing on
        // failure.
        val success = ApiCallSupport.ApiCallHelpers.performApiCall(
            remote.resilientApiCaller,
            { error -> error },
            { remote.ratingApi.getUserRating(releaseId) },
        )
        if (success is Result.Success) {
            // A successful call that returns no rating writes nothing and still reports success.
            success.data?.let { dto ->
                store.database.withTransaction { insertOpenRating(store, userId, dto) }
            }
        }

        return success.toUnit()
    }

    suspend fun cacheRating(
        requestInfo: HandleKey,
        channelId: String,
        offset: Int,
        limit: Int
    ): Result<PageMetadata> {
        val remote = scope
        // Both list methods build their error handling from the same RatingRequestErrors.list
        // policy.
        val policy = remote.errorPolicies.create(RatingRequestErrors.list)
        val upstreamResult = remote.resilientApiCaller.fetchOrError(policy.handler) {
            remote.ratingApi.getRatings(channelId, offset, limit)
        }
        if (upstreamResult is Result.Success) {
            // The raw items are cached under requestInfo before mapping, and an error leaves the
            // cache untouched.
            ratingsCache.put(requestInfo, upstreamResult.data.items)
        }
        return when (upstreamResult) {
            is Result.Success -> Result.Success(ContentItemMapper(Mappers.ratingsPage.transform(upstreamResult.data)))
            is Result.Error -> upstreamResult
        }
    }

    suspend fun hasCachedRatings(limit: Int, channelId: String): Result<Boolean> {
        val remote = scope
        val policy = remote.errorPolicies.create(RatingRequestErrors.list)
        // Always requests the first page (offset 0) from the API, so true means at least one
        // rating exists; nothing is written to ratingsCache.
        return when (val result = remote.resilientApiCaller.fetchOrError(policy.handler) {
            remote.ratingApi.getRatings(channelId, 0, limit)
        }) {
            is Result.Success -> Result.Success(result.data.items.isNotEmpty())
            is Result.Error -> result
        }
    }
}
