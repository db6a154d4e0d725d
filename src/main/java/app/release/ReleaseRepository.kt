package app.release

import app.api2.ApiService
import app.api2.CommonApiCallHandler
import app.api2.HeaderPaginationHandler
import app.api2.PaginatedCollectionFetcher
import app.collections.Result
import app.collections.toUnitResult
import app.dispatch.ArrayProvider
import app.error.ApiError
import app.error.ApiError as HttpError
import app.error2.DataSourceError
import billing.InsufficientFundsError
import app.playback.coroutines.CoroutineLauncher
import app.catalog.ReleaseType
import app.model.PagedResult
import app.release2.ReleaseAvailability
import app.storage.ReleaseStore
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.withContext
import no.rensavo.data.common.model.dto.ReleaseDto
import series.SeriesRemoteDataSource

class ReleaseRepository(
    val apiClient: ApiService,
    val cacheStore: CommonApiCallHandler,
    val alternateSource: ReleaseStore,
    logger: CoroutineLauncher,
    val headerPaginationFactory: HeaderPaginationHandler.Factory,
    val paginatedFetcher: PaginatedCollectionFetcher,
    arrayProvider: ArrayProvider,
    val releaseMapper: SeriesRemoteDataSource
) {
    /**
     * Any throwable, including a ReleaseException, becomes a Result.Error, so callers never see an
     * exception from this call.
     */
    private suspend fun fetchRelease(id: String): Result<ReleaseDto> = try {
        withContext(coroutineContext) {
            Result.Success(apiClient.getRelease(id))
        }
    } catch (e: Throwable) {
        // A ReleaseException keeps the error it already carries; every other throwable is wrapped
        // in a DataSourceError with e as its cause.
        val dataSourceError = (e as? ReleaseException)?.error ?: DataSourceError("Unable to load release data", e)
        Result.Error(dataSourceError)
    }

    suspend fun fetchReleases(fetcher: suspend (Int) -> PagedResult<ReleaseDto>): Result<List<ReleaseDto>> {
        val strategy = headerPaginationFactory.create(::PagedResult)
        return paginatedFetcher.fetchAll(strategy, "releases") { page -> fetcher(page) }
    }

    suspend fun getReleaseForEntry(
        entryPoint: String,
        entry: Int,
        type: ReleaseType
    ): Result<ReleaseAvailability> {
        // Reads only the first 50 releases, from offset 0, passing entry as the entry-number
        // argument.
        return when (val result = fetchPagedReleases(entryPoint, 0, 50, entry)) {
            is Result.Success -> {
                val page = result.data
                // A release with a null seriesEntry never matches.
                val releaseList = page.items.firstOrNull { it.seriesEntry?.number == entry }
                Result.Success(
                    when {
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
     * The error mapper returns errors unchanged. With repeat set there are at most two fetches,
     * and the second result is returned whether it succeeds or fails.
     */
    suspend fun syncReleases(id: String, repeat: Boolean): Result<Unit> =
        cacheStore.performApiCall(
            { error -> error },
            {
                // Retry the fetch once on failure when requested
                fetchRelease(id).let { if (repeat && it is Result.Error) fetchRelease(id) else it }
            }
        )

    /**
     * Stores dto in alternateSource and returns the same dto. Failures map to errors the same way
     * as in fetchRelease.
     */
    suspend fun fetchReleaseDetails(dto: ReleaseDto): Result<ReleaseDto> = try {
        withContext(coroutineContext) {
            alternateSource.saveRelease(dto)
            Result.Success(dto)
        }
    } catch (e: Throwable) {
        val dataSourceError = (e as? ReleaseException)?.error ?: DataSourceError("Unable to load release data", e)
        Result.Error(dataSourceError)
    }

    suspend fun fetchPage(
        offset: Int,
        limit: Int,
        fetcher: suspend (Int, Int) -> PagedResult<ReleaseDto>
    ): Result<PagedResult<ReleaseDto>> {
        // Each call builds a new strategy, and its responseHandler is applied to this single page.
        val strategy = headerPaginationFactory.create(::PagedResult)
        return cacheStore.api(strategy.responseHandler) { fetcher(offset, limit) }
    }

    suspend fun fetchPagedReleases(
        date: String,
        offset: Int,
        limit: Int,
        entryNumber: Int? = null
    ): Result<PagedResult<ReleaseDto>> {
        // The offset is passed in the pageNum position and the limit as pageSize.
        return fetchPage(offset, limit) { pageNum, pageSize ->
            apiClient.getReleaseList(date, pageNum, pageSize, entryNumber)
        }
    }

    suspend fun fetchReleaseList(
        date: String,
        limit: Int?
    ): Result<List<ReleaseDto>> {
        // A null limit falls back to 50. Only the first page is returned, and no further pages are
        // read.
        val effectiveLimit = limit ?: 50
        return when (val result = fetchPagedReleases(date, 0, effectiveLimit, null)) {
            is Result.Success -> Result.Success(result.data.items)
            is Result.Error -> result
        }
    }

    suspend fun fetchAccess(id: String): Result<Unit> {
        val result = when (val response = cacheStore.safeApiCall { releaseMapper.fetchAccess(id) }) {
            is Result.Success -> response
            is Result.Error -> {
                val error = response.error
                // A 403 from the backend means the account cannot afford the release
                Result.Error(
                    if (error is HttpError && error.code == 403) InsufficientFundsError() else error
                )
            }
        }
        // The success payload is dropped; an error keeps the value chosen above.
        return result.toUnitResult()
    }
}
