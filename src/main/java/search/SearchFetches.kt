package search

import app.catalog.ItemSearchBinding
import app.model.PagedResult
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flowOf
import no.rensavo.data.common.model.dto.ActorDto
import no.rensavo.data.common.model.dto.ReleaseDto
import no.rensavo.data.common.model.dto.SeriesDto

/** Emits the first page of releases matching [query]. */
class SearchReleasesAsyncFetch(
    private val reader: SearchQueryWriter,
    private val query: String,
) : suspend (FlowCollector<PagedResult<ReleaseDto>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagedResult<ReleaseDto>>) {
        collector.emit(reader.releases(query))
    }
}

/** Emits the first page of actors matching [query]. */
class SearchActorsAsyncFetch(
    private val reader: SearchQueryWriter,
    private val query: String,
) : suspend (FlowCollector<PagedResult<ActorDto>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagedResult<ActorDto>>) {
        collector.emit(reader.actors(query))
    }
}

/** Emits the first page of series matching [query]. */
class SearchSeriesAsyncFetch(
    private val reader: SearchQueryWriter,
    private val query: String,
) : suspend (FlowCollector<PagedResult<SeriesDto>>) -> Unit {
    override suspend fun invoke(collector: FlowCollector<PagedResult<SeriesDto>>) {
        collector.emit(reader.series(query))
    }
}

/**
 * The release results as they are shown to [userId]: the page itself (releases carry no
 * per-user state on the search screen).
 */
class SearchReleasesFlatMapper(
    private val reader: SearchQueryWriter,
    private val userId: String?,
) : suspend (PagedResult<ReleaseDto>) -> Flow<PagedResult<ReleaseDto>?> {
    override suspend fun invoke(page: PagedResult<ReleaseDto>): Flow<PagedResult<ReleaseDto>?> = flowOf(page)
}

/** Puts the three kinds of result together. */
class SearchResultsCombiner(
    private val reader: SearchQueryWriter,
) : suspend (PagedResult<ReleaseDto>?, PagedResult<ActorDto>?, PagedResult<SeriesDto>?) -> ItemSearchBinding {
    override suspend fun invoke(
        releases: PagedResult<ReleaseDto>?,
        actors: PagedResult<ActorDto>?,
        series: PagedResult<SeriesDto>?,
    ): ItemSearchBinding = ItemSearchBinding(releases, actors, series)
}
