package search

import app.api2.ApiService
import app.catalog.Actor
import app.catalog.ListItem
import app.catalog.PageMetadata
import app.handles.HandleKey
import app.mapping.AccessFactory
import app.mapping.ContentItemMapper
import app.mapping.SeriesWithTagsMapper
import common.result.Result
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.model.PagedResult
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto
import retrofit2.HttpException
import retrofit2.Response

/**
 * Searches the catalogue: releases, actors and series whose names match a query, a page at a
 * time (the Range header asks for "items=FROM-TO"; Content-Range tells whether more follow).
 */
class SearchRepository(private val api: ApiService) {

    suspend fun searchReleases(query: String, page: Int = 0, size: Int = PAGE_SIZE): PagedResult<ReleaseDto> =
        api.searchReleases(query, range(page, size), IMAGE_SIZES).page { it.releases }

    suspend fun searchActors(query: String, page: Int = 0, size: Int = PAGE_SIZE): PagedResult<ActorDto> =
        api.searchArtists(query, range(page, size), IMAGE_SIZES).page { it.actors }

    suspend fun searchSeries(query: String, page: Int = 0, size: Int = PAGE_SIZE): PagedResult<SeriesDto> =
        api.searchSeries(query, range(page, size), IMAGE_SIZES).page { it.series }

    /** The series of each "see all" series list (ArtistPaginatedDataProvider), the pages loaded so far. */
    val artists = PagedLists<ListItem>()

    /** Loads [page] of the series matching [query] and appends it to [handle]'s list. */
    suspend fun fetchArtists(handle: HandleKey, query: String?, page: Int, size: Int): Result<PageMetadata> =
        runCatching { searchSeries(query.orEmpty(), page, size) }.fold(
            { artists.put(handle, it.items.map(SeriesWithTagsMapper)); Result.Success(ContentItemMapper(it)) },
            { if (it is CancellationException) throw it; Result.Error(it.message, it) },
        )

    /** The actors of each "see all" actors list (GenrePaginatedDataProvider), the pages loaded so far. */
    val genres = PagedLists<Actor>()

    /** Loads [page] of the actors matching [query] and appends it to [handle]'s list. */
    suspend fun fetchGenres(handle: HandleKey, query: String?, page: Int, size: Int): Result<PageMetadata> =
        runCatching { searchActors(query.orEmpty(), page, size) }.fold(
            { genres.put(handle, it.items.map(AccessFactory.atomActorMapper)); Result.Success(ContentItemMapper(it)) },
            { if (it is CancellationException) throw it; Result.Error(it.message, it) },
        )

    /** Lists built page by page, one per key; a key's removeAction forgets its list. */
    class PagedLists<T> {
        private val lists = MutableStateFlow<Map<HandleKey, List<T>>>(emptyMap())

        fun put(key: HandleKey, items: List<T>) {
            key.removeAction = object : kotlin.jvm.functions.Function0<Unit> { override fun invoke() = lists.update { it - key } }
            lists.update { it + (key to it[key].orEmpty() + items) }
        }

        fun observe(key: HandleKey): Flow<List<T>> = lists.map { it[key].orEmpty() }.distinctUntilChanged()
    }

    companion object {
        const val PAGE_SIZE = 50

        /** The first results shown for each kind on the search screen. */
        const val PREVIEW_SIZE = 10

        const val IMAGE_SIZES = "200,400"

        private val CONTENT_RANGE = Regex("^(.+) (\\d+)-(\\d+)/(\\d+)$")

        fun range(page: Int, size: Int): String = "items=${page * size}-${page * size + size - 1}"

        /** The body's items as a page; an error answer throws [HttpException]. */
        fun <T, R> Response<T>.page(items: (T) -> List<R>): PagedResult<R> {
            val body = body()
            if (!isSuccessful || body == null) throw HttpException(this)
            val match = headers()["Content-Range"]?.let { CONTENT_RANGE.find(it) }
            val end = match?.groupValues?.get(3)?.toIntOrNull()
            val total = match?.groupValues?.get(4)?.toIntOrNull()
            val hasMore = end != null && total != null && total > end + 1
            return PagedResult(items(body), hasMore, end)
        }
    }
}
