package releases

import app.catalog.NextReleaseCriteria
import app.catalog.Release
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.ReleaseContext
import app.handles.HandleKey
import app.model.PagedResult
import common.result.Result
import kotlinx.coroutines.flow.Flow

/**
 * The release repository as the screens see it (implemented by app.release.ReleaseRepositoryImpl):
 * fetches releases, lists and per-user state from the server into the local store, which the
 * screens observe.
 */
interface ReleaseRepository {
    /** The stored release as the screens show it; null while it is not stored. */
    fun observeRelease(releaseId: String, selectionCriteria: ReleaseSelectionCriteria): Flow<ReleaseBundle?>

    /** Syncs the releases of [context] (a user list, a series, an actor's top list, ...). */
    suspend fun fetchReleases(context: ReleaseContext, userId: String?): Result<Unit>

    /** One page of a paginated list ([index] is the first item's offset). */
    suspend fun fetchPaginatedReleases(
        paginationKey: HandleKey,
        context: ReleaseContext,
        index: Int,
        loadSize: Int,
        userId: String?
    ): Result<PagedResult<Release>>

    suspend fun fetchReleaseDetails(releaseId: String, userId: String?): Result<Unit>

    suspend fun fetchRecommendedReleases(userId: String?, releaseId: String): Result<Unit>

    suspend fun refreshProgress(userId: String): Result<Unit>

    suspend fun removeUserRelease(releaseId: String, userId: String?)

    suspend fun syncFinishedStates(userId: String?, releaseIds: List<String>): Result<Unit>

    suspend fun refreshRelease(releaseId: String): Result<Unit>

    suspend fun fetchNextRelease(
        userId: String?,
        releaseId: String,
        position: Int,
        criteria: NextReleaseCriteria
    ): Result<Unit>
}
