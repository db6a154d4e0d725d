/*
 * Pages the releases of one series through a fetch use case with fallback, 50 per page from page
 * 0, with the list observed from the release bundle source for the handle. Its title follows the
 * stored series: a null emission triggers loadSeries and is then dropped, and mapLatest cancels
 * that load if a newer emission arrives first.
 */
package injection

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import app.catalog.ReleaseBundle
import app.handles.HandleKey
import app.release.usecase.FetchReleaseWithFallbackUseCase
import app.releases.HandleErrorReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapLatest
import releasebundle.ReleaseBundleSource
import series.SeriesRepository

/**
 * Needed because mapLatest, used to build title, is an experimental coroutines API.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class SeriesPaginatedDataProvider(
    private val handle: HandleKey,
    private val seriesId: String,
    releaseSource: ReleaseBundleSource,
    private val fetch: FetchReleaseWithFallbackUseCase,
    seriesHolder: SeriesRepository,
    scope: CoroutineScope,
    onResult: HandleErrorReference
) : PaginatedDataProvider<ReleaseBundle>(scope, onResult) {
    init {
        fetchFirstPage()
    }

    // series title, re-emitted only when it changes
    override val title: LiveData<String> = seriesHolder.let { repository ->
        repository.observeSeries(seriesId)
            .distinctUntilChanged()
            // A fetched series is stored, and the stored row then comes through observeSeries.
            .mapLatest { series -> series ?: repository.loadSeries(seriesId).let { null } }
            .filterNotNull()
            .map { it.title }
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
    }

    override val items: LiveData<List<ReleaseBundle>> = releaseSource.observe(handle)
        .asLiveData(Dispatchers.IO)

    /**
     * Returns the use case result, which the base class posts to error or hands to onResult.
     */
    override suspend fun loadPage(page: Int) = fetch(handle,
        seriesId, page, 50)
}
