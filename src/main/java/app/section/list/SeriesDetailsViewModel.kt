/*
 * Backs a series details screen: it reads the series id from saved state and exposes the series
 * and its releases as LiveData built from repository flows collected on the IO dispatcher.
 * Creating it starts two background loads. One runs FetchSeriesJob, which receives the whole view
 * model. The other loads releases through the release map cache and passes errors to handleError.
 * isBusy combines loadingLive with failedLive, which stays true for the whole release load.
 */
package app.section.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.library.BookFilterUseCase
import app.catalog.LibraryFilter
import app.catalog.ListItem
import app.catalog.ReleaseBundle
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.function.ScreenNavigator
import app.livedata.anyOf
import app.playback2.PlaybackControllerWrapper
import app.release.usecase.ReleaseMapCache
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import series.SeriesRepository

class SeriesDetailsViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    bookFilterUseCase: BookFilterUseCase,
    private val repository: ReleaseMapCache,
    internal val seriesUseCase: SeriesRepository,
    private val releaseRepository: PlaybackControllerWrapper,
    savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {
    /**
     * Read once, at construction, from the "series_id" saved-state key. Every flow, load and
     * screen property below uses this value.
     */
    internal val seriesId: String = requireArgument(savedState, "series_id")
    internal val loadingLive = MutableLiveData<Boolean>()
    private val failedLive = MutableLiveData<Boolean>()

    val isBusy = anyOf(loadingLive, failedLive)
    val series: LiveData<ListItem>
    val releases: LiveData<List<ReleaseBundle>>

    init {
        // filterNotNull drops null emissions and distinctUntilChanged drops repeats, so observers
        // only get a new non-null series when it changes.
        series = seriesUseCase.observeSeries(seriesId)
            .filterNotNull()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

        // Asks for download status, active-download progress and finished status with each
        // release, unsorted. The series filter matches the one used by the release load below.
        releases = bookFilterUseCase.observe(ReleaseSelectionCriteria(LibraryFilter.SeriesFilter(seriesId, 15), SortType.NONE,
            includeDownloadStatus = true, includeActiveDownloadsProgress = true, includeFinishedStatus = true))
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

        // Runs alongside the release load, and the two may finish in either order.
        viewModelScope.launch(Dispatchers.IO) { FetchSeriesJob(this@SeriesDetailsViewModel).fetchSeries() }
        // Loads the series releases; the busy flag stays up until the load and any error handling are done
        viewModelScope.launch(Dispatchers.IO) {
            try {
                failedLive.postValue(true)
                val result = repository.load(LibraryFilter.SeriesFilter(seriesId, 15))
                if (result is Result.Error) {
                    handleError(result.error)
                }
            } finally {
                failedLive.postValue(false)
            }
        }
    }

    /**
     * The map holds only the series id, under the "series_id" key.
     */
    override fun screenProperties(): Map<String, String> {
        val params = LinkedHashMap<String, String>()
        params.putAll(emptyMap())
        params["series_id"] = seriesId
        return params
    }
}
