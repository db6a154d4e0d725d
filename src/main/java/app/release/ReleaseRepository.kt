/*
 * Fetches release data from the API and returns every outcome as a Result. It covers single
 * releases, one page or all pages of a release list, the release matching a series entry,
 * favourite updates, user-state features and purchases. Most calls go through cacheStore's
 * safeApiCall or api wrapper, with a new header-pagination strategy built per paged call.
 * ReleaseFavoriteUpdate and PurchaseReleaseRequest are invoked with this repository and cast to
 * Response. A 403 on a purchase becomes InsufficientFundsError.
 */
package app.release

import app.api2.ApiService
import app.api2.ApiCallSupport
import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import common.result.Result
import common.result.toUnit
import app.catalog.ChangeId
import error.HttpError
import error.NetworkError
import java.io.IOException
import java.time.OffsetDateTime
import app.error2.DataSourceError
import billing.InsufficientFundsError
import app.catalog.ReleaseType
import app.model.PagedResult
import app.release2.ReleaseAvailability
import app.storage.ReleaseStore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.common.model.dto.ReleaseDto
import retrofit2.Response

class ReleaseRepository(
    val apiClient: ApiService,
    val cacheStore: ApiCallSupport,
    val alternateSource: ReleaseStore,
    val headerPaginationFactory: HeaderPaginationHandler.Factory,
    val paginatedFetcher: PaginatedCollectionFetcher
) {
    /** The release endpoints with their headers filled in. */
    val service = ReleaseService(apiClient)

    /**
     * HTTP and network failures come back as a Result.Error (a missing release as NotFoundError).
     * With [repeat] a failed fetch is tried once more.
     */
    suspend fun fetchRelease(id: String, repeat: Boolean = false): Result<ReleaseDto> =
        cacheStore.safeApiCall { service.getRelease(id) }
            .let { if (repeat && it is Result.Error) cacheStore.safeApiCall { service.getRelease(id) } else it }

    /** Every page of a release list; [fetcher] gets each page's Range header. */
    suspend fun fetchAll(fetcher: suspend (String) -> Response<List<ReleaseDto>>): Result<List<ReleaseDto>> {
        // The identity mapper leaves each page's list unchanged, while paginatedFetcher supplies
        // the Range value handed to fetcher for each page.
        val strategy = headerPaginationFactory.create<List<ReleaseDto>, ReleaseDto> { it }
        return paginatedFetcher.fetchAll(strategy, "releases") { range -> fetcher(range) }
    }

    suspend fun getReleaseForEntry(
        entryPoint: String,
        entry: Int,
        type: ReleaseType
    ): Result<ReleaseAvailability> {
        // Only the first page of up to 50 releases is searched, with entry also passed to the
        // request. E.g. entry 3 is Available only if an item's seriesEntry number is 3.
        return when (val result = fetchPagedReleases(entryPoint, 0, 50, entry)) {
            is Result.Success -> {
                val page = result.data
                val releaseList = page.items.firstOrNull { it.seriesEntry?.number == entry }
                Result.Success(
                    when {
                        // The order matters: a match always wins, and a podcast without a match
                        // stays Undefined even on an empty page. Other types are Unavailable only
                        // when the page is empty, otherwise Undefined.
                        releaseList != null -> ReleaseAvailability.Available(releaseList)
                        type == ReleaseType.PODCAST -> ReleaseAvailability.Undefined
                        page.items.isEmpty() -> ReleaseAvailability.Unavailable
                        else -> ReleaseAvailability.Undefined
                    }
                )
            }
            is Result.Error -> result
        }
    }

    /**
     * The fetched release is discarded, so the caller learns only success or the error; repeat
     * allows one retry.
     */
    suspend fun syncReleases(id: String, repeat: Boolean): Result<Unit> =
        fetchRelease(id, repeat).toUnit()

    /**
     * Saves dto into alternateSource and returns the same dto on success. withContext with the
     * caller's own context switches no dispatcher.
     */
    suspend fun fetchReleaseDetails(dto: ReleaseDto): Result<ReleaseDto> = try {
        withContext(coroutineContext) {
            alternateSource.saveRelease(dto)
            Result.Success(dto)
        }
    } catch (e: CancellationException) {
        throw e
    } catch (e: Throwable) {
        // A ReleaseException supplies its own error; any other failure is wrapped with this
        // message and the cause.
        val dataSourceError = (e as? ReleaseException)?.error ?: DataSourceError("Unable to load release data", e)
        Result.Error(dataSourceError)
    }

    suspend fun fetchPage(
        offset: Int,
        limit: Int,
        fetcher: suspend (Int, Int) -> Response<List<ReleaseDto>>
    ): Result<PagedResult<ReleaseDto>> {
        // Each call builds a new strategy, and its result mapper is applied to this single page.
        val strategy = headerPaginationFactory.create<List<ReleaseDto>, ReleaseDto> { it }
        // offset and limit go to fetcher unchanged, and the single response is turned into the
        // paged result by the strategy.
        return cacheStore.api(strategy.getResult()) { fetcher(offset, limit) }
    }

    suspend fun fetchPagedReleases(
        date: String,
        offset: Int,
        limit: Int,
        entryNumber: Int? = null
    ): Result<PagedResult<ReleaseDto>> {
        // pageNum and pageSize here are simply the offset and limit given above.
        return fetchPage(offset, limit) { pageNum, pageSize ->
            service.getSeriesReleases(date, entryNumber, pageNum, pageSize)
        }
    }

    suspend fun fetchReleaseList(
        date: String,
        limit: Int?
    ): Result<List<ReleaseDto>> {
        // A null limit means 50. Only the items of this one page are returned; later pages are
        // never fetched.
        val effectiveLimit = limit ?: 50
        return when (val result = fetchPagedReleases(date, 0, effectiveLimit, null)) {
            is Result.Success -> Result.Success(result.data.items)
            is Result.Error -> result
        }
    }

    /**
     * Marks the release as the user's favourite or not (PATCH releases/{id}, on top of the user's
     * change [changeId]); the server's new change id comes back in the X-Change header.
     */
    suspend fun updateUserRelation(isFavorite: Boolean, releaseId: String, changeId: Long, updated: OffsetDateTime): Result<ChangeId> = try {
        val response = ReleaseFavoriteUpdate(this, releaseId, isFavorite, changeId, updated).invoke() as Response<*>
        if (response.isSuccessful) {
            // A success without a numeric X-Change header is still an error; e.g. "abc" fails
            // toLongOrNull.
            response.headers()["X-Change"]?.toLongOrNull()?.let { Result.Success(ChangeId(it)) }
                ?: Result.Error("The answer carries no change id")
        } else {
            // Only the status code is kept from a failed response.
            Result.Error(HttpError(response.code(), null, null))
        }
    } catch (e: IOException) {
        // Only IOException is caught here; other exceptions reach the caller.
        Result.Error(NetworkError(e.message, e))
    }

    /** The user's [state] (e.g. "finished") of each release of [releaseIds] (comma-separated), as release features. */
    suspend fun fetchStates(state: String, releaseIds: String): Result<List<FeatureDto>> =
        cacheStore.safeApiCall { service.getReleaseFeatures(releaseIds, listOf(state)) }

    suspend fun fetchAccess(id: String): Result<Unit> {
        val result = when (val response = cacheStore.safeApiCall {
            @Suppress("UNCHECKED_CAST") (PurchaseReleaseRequest(this, id).invoke() as Response<okhttp3.ResponseBody>)
        }) {
            is Result.Success -> response
            is Result.Error -> {
                val error = response.error
                // A 403 from the backend means the account cannot afford the release
                Result.Error(
                    if (error is HttpError && error.responseCode == 403) InsufficientFundsError() else error
                )
            }
        }
        // toUnit drops the response body, leaving success or the possibly remapped error.
        return result.toUnit()
    }
}
