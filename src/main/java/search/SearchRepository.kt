package search

import app.api2.ApiService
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
