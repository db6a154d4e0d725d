/*
 * Backs a screen shown after a release is finished. It reads release_id from saved state and turns
 * repository flows keyed by that id into LiveData collected on the IO dispatcher. Three of those
 * streams come from one releaseFlow: the series' next release, the series title with
 * recommendations, and the main author's other releases. Each uses flatMapLatest, so it switches
 * to a new source whenever the release changes. At construction seven collector coroutines start,
 * and handleAction turns a result into one of three one-shot signals or passes it on to
 * handleError.
 */
package release.finish

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import actor.ActorDataSource
import actor.ActorSortedFetcher
import app.catalog.LibraryFilter
import app.catalog.ReleaseSelectionCriteria
import app.catalog.SortType
import app.event.ActorEventChannel
import app.download.usecase.ActiveDownloadsHolder
import app.download.usecase.DownloadQueueHolder
import app.download.usecase.PlaylistSyncer
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.error2.DataSourceError
import app.function.ScreenNavigator
import app.library.BookFilterUseCase
import releases.ReleaseRepository
import app.library.ReleaseSessionSource
import app.playback2.PlaybackControllerWrapper
import app.playback4.IdFetcher
import app.playback4.ReleaseFeaturesLoader
import app.playback4.SuspendingQuery
import app.action.ActionQueue
import app.release.usecase.DownloadUrlUpdater
import app.release.usecase.PositionSyncer
import app.release.usecase.PreferenceStore
import app.release.usecase.ReleaseMapCache
import app.release.usecase.SeriesNextReleaseLoader
import app.session.SeriesRepositoryProvider
import app.settings.PlaybackSettings
import app.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch
import livedata.anyOf
import app.livedata.postUnit

/**
 * Parameters without val, such as releaseRepository, suspendingQuery and savedState, are read only
 * while the properties below are initialized and are not kept as fields.
 */
class ReleaseFinishViewModel internal constructor(
    override val eventTracker: EventTracker,
    internal val router: ScreenNavigator,
    private val linkRepository: ActorSortedFetcher,
    internal val bookmarkRepository: ActorDataSource,
    internal val releaseSummaryRepository: PlaylistSyncer,
    downloadQueueHolder: DownloadQueueHolder,
    internal val mediaRepository: ActiveDownloadsHolder,
    internal val playlistRepository: ReleaseFeaturesLoader,
    releaseRepository: ReleaseRepository,
    suspendingQuery: SuspendingQuery,
    internal val downloadRepository: IdFetcher,
    seriesNextReleaseLoader: SeriesNextReleaseLoader,
    bookFilterUseCase: BookFilterUseCase,
    internal val subscriptionRepository: ReleaseMapCache,
    internal val userPreferences: DownloadUrlUpdater,
    internal val sessionStore: PlaybackSettings,
    internal val releaseDetailsRepository: PreferenceStore,
    private val releaseFinishRepository: ReleaseSessionSource,
    internal val seriesRepository: PositionSyncer,
    private val commentRepository: SeriesRepositoryProvider,
    private val ratingRepository: PlaybackControllerWrapper,
    savedState: SavedStateHandle
) : BaseViewModel2(eventTracker) {

    /**
     * Every flow below is keyed on this id, and screenProperties reports it under the same key it
     * is read from.
     */
    val releaseId = BaseViewModel2.requireArgument<String>(savedState, "release_id")

    /**
     * handleAction posts backSignal, retrySignal and closeSignal, one post per matching result.
     */
    val closeSignal = ActorEventChannel<Unit>()
    val backSignal = ActorEventChannel<Unit>()
    val durationLiveData = MutableLiveData<Long>()
    val retrySignal = ActorEventChannel<Unit>()

    val isLoadingLiveData = MutableLiveData<Boolean>()
    val hasErrorLiveData = MutableLiveData<Boolean>()
    val isRefreshingLiveData = MutableLiveData<Boolean>()
    val isSavingLiveData = MutableLiveData<Boolean>()
    val isSharingLiveData = MutableLiveData<Boolean>()
    val isDownloadingLiveData = MutableLiveData<Boolean>()
    val isPlayingLiveData = MutableLiveData<Boolean>()
    val isReadyLiveData = MutableLiveData<Boolean>()

    /**
     * Merges all eight flags above into a single LiveData through anyOf.
     */
    val isBusyLiveData = anyOf(
        isLoadingLiveData,
        hasErrorLiveData,
        isRefreshingLiveData,
        isSavingLiveData,
        isSharingLiveData,
        isDownloadingLiveData,
        isPlayingLiveData,
        isReadyLiveData
    )

    /**
     * distinctUntilChanged drops a value equal to the one just before it, so observers are not
     * notified again for a repeated result.
     */
    val releaseLiveData = suspendingQuery(releaseId)
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * Nulls are filtered out, so the lambdas below always get a release. Dropping repeats keeps an
     * unchanged release from restarting their inner flows.
     */
    val releaseFlow = releaseRepository.observeRelease(releaseId, ReleaseSelectionCriteria())
        .filterNotNull()
        .distinctUntilChanged()

    /**
     * shareIn with replay 1 and Lazily starts upstream at the first subscriber and keeps it until
     * viewModelScope ends. A late observer gets the last next-release value at once.
     */
    val seriesStateFlow = releaseFlow
        .flatMapLatest { release ->
            val seriesId = release.seriesEntry?.id
            val seriesIndex = release.seriesEntry?.index
            if (seriesId != null && seriesIndex != null) {
                // Example: a release at series index 3 asks for index 4 in the same series,
                // limited to the same release type.
                val nextIndex = seriesIndex.toInt() + 1
                val seriesType = release.release.type

                seriesNextReleaseLoader.releaseFlowSpecificType(nextIndex, seriesId, seriesType)
            } else {
                // With no series id or index, the earlier inner flow is cancelled and nothing new
                // is emitted, so the replayed value stays the last one seen.
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.Lazily, 1)

    val seriesLiveData = seriesStateFlow.asLiveData(Dispatchers.IO)

    val seriesReleasesLiveData = releaseFlow
        .flatMapLatest { release ->
            val seriesId = release.seriesEntry?.id
            if (seriesId != null) {
                // Each change from observeSeries restarts loadSeries. The load is keyed by
                // seriesId, not by the emitted value.
                val seriesFlow = commentRepository.seriesRepository.observeSeries(seriesId)
                    .distinctUntilChanged()
                    .flatMapLatest { commentRepository.seriesRepository.loadSeries(seriesId) }
                    .distinctUntilChanged()

                // the finished release itself is left out of the list
                val recommendedFlow = releaseFinishRepository.releaseFlow
                    .flatMapLatest { releaseFinishRepository.loadRecommendedReleases(it) }
                    .distinctUntilChanged()
                    .map { list -> list.filter { it.release.id != releaseId } }

                // combine waits until both flows have emitted once, then emits on each new value
                // from either. The title is null when the loaded series is null. The
                // recommendations depend on releaseFinishRepository and not on seriesId, but they
                // appear only for releases in a series.
                combine(seriesFlow, recommendedFlow) { series, recs -> series?.title to recs }
            } else {
                emptyFlow()
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    val otherReleasesLiveData = releaseFlow
        .flatMapLatest { release ->
            when (val authorId = release.mainAuthor?.actorId) {
                // A release with no main author gives no list. Otherwise the author's releases
                // come with SortType.NONE.
                null -> emptyFlow()
                else -> linkRepository.observeSortedActors(authorId, SortType.NONE)
            }
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * This list uses a related-to filter on releaseId, so it does not wait for releaseFlow or
     * depend on it.
     */
    val relatedReleasesLiveData = bookFilterUseCase
        .observe(ReleaseSelectionCriteria(releaseContext = LibraryFilter.RelatedFilter(releaseId)))
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * Null values are dropped, so observers only ever see a present value.
     */
    val reviewLiveData = downloadQueueHolder.downloadController.observeRelease(releaseId)
        .filterNotNull()
        .asLiveData(Dispatchers.IO)

    private val cacheStore = ActionQueue()

    /**
     * All seven coroutines run at the same time with no order among them, and they are cancelled
     * when viewModelScope is cleared.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) { collectRelease() }
        viewModelScope.launch(Dispatchers.IO) { collectSeries() }
        viewModelScope.launch(Dispatchers.IO) { collectDownloads() }
        viewModelScope.launch(Dispatchers.IO) { collectPlayback() }
        viewModelScope.launch(Dispatchers.IO) { collectRating() }
        viewModelScope.launch(Dispatchers.IO) { collectReview() }
        viewModelScope.launch(Dispatchers.IO) { collectUrls() }
    }

    internal suspend fun handleAction(result: DataSourceError) {
        // The branches are checked in order. A result matching more than one branch takes the
        // first. A success without shouldClose falls through to handleError.
        when {
            result is SessionExpiredError -> backSignal.postUnit()
            result is ErrorResult -> retrySignal.postUnit()
            result is SuccessResult && result.shouldClose -> closeSignal.postUnit()
            else -> handleError(result)
        }
    }

    /**
     * putAll(emptyMap()) adds nothing, so the map holds only release_id.
     */
    override fun screenProperties() = LinkedHashMap<String, String>().apply {
        putAll(emptyMap())
        put("release_id", releaseId)
    }
}
