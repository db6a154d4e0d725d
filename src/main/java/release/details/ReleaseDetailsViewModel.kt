package release.details

import access.ObserveReleaseOwnership
import app.action.EventTracker
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2
import bookmarks.BookmarkActions
import bookmarks.ObserveBookmarkCount
import bookshelf.BookshelfActions
import bookshelf.BookshelfEditor
import bookshelf.BookshelfLoader
import content.ContentSyncer
import context.ContextHolder
import app.download.usecase.DownloadPauseHandler
import app.download.usecase.DownloadQueueHolder
import app.download.usecase.PlaylistSyncer
import app.download.usecase.TrackSyncer
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.sync2.EventTrackingRepository
import app.event.ActorEventChannel
import app.error2.DataSourceError
import app.settings.ResourceFlags
import java.util.LinkedHashMap
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.anyOf
import app.livedata.combineLatest
import app.livedata.postUnit
import app.dispatch.log
import app.presentation.mapping.ViewDataMappers
import app.holder.LocalItemMapper
import app.catalog.ActorRole
import model.CurrentPlayback
import app.catalog.DownloadStatus
import app.catalog.MediaInfo
import app.catalog.PlaybackItemType
import app.catalog.PlaybackStates
import app.catalog.ReleaseSelectionCriteria
import model.ReleaseStatus
import app.catalog.SeriesBundle
import app.catalog.SortType
import app.screen.FeatureDestinationProvider
import app.screen.IntentResolver
import app.screen.ReleaseStateScreen
import app.screen.RouteDestination
import offline.DownloadRelease
import app.playback2.PlaybackItemLoader
import playback.PlaybackStateHolder
import app.playback2.PlayerRepository
import app.playback2.SessionPlaybackHolder
import app.playback2.SleepModeHolder
import app.user.profile.ProfileStoreHolder
import app.reader.item.ReaderItemPreparer
import releases.ReleaseRepository
import common.result.Result
import reviews.ReviewRepository
import app.function.ScreenNavigator
import scheduling.TaskScheduler
import app.session2.LogoutCoordinator
import app.playback4.IdFetcher
import status.ObserveReleaseStatus
import app.release.usecase.FavoritesWishlistSync
import sync.ObserveSeries
import app.release.usecase.PlaybackStateSynchronizer
import app.release.usecase.ProgressSyncStore
import app.release.usecase.ReadPreferenceUseCase
import time.toMillis
import app.tracking.EventSender
import app.tracking.TrackedEventSender
import app.playback3.TrackIdDispatcher
import ui.DispatcherHolder
import app.browse.PlaybackState as ActiveState
import app.browse.ActorLoadResult
import app.browse.ReleaseMediaInfo
import app.browse.ReleaseSectionItem

internal class ReleaseDetailsViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val releaseNavigator: FeatureDestinationProvider,
    val featureRouter: ResourceFlags,
    val contextHolder: LocalItemMapper,
    releaseSelection: ObserveReleaseOwnership,
    val sessionLogout: LogoutCoordinator,
    val bookmarkActions: BookmarkActions,
    bookmarkSource: ObserveBookmarkCount,
    val bookshelfActions: BookshelfActions,
    val bookshelfEditor: BookshelfEditor,
    val bookshelfHolder: BookshelfLoader,
    downloadPauseHandler: DownloadPauseHandler,
    val playlistSyncer: PlaylistSyncer,
    downloadQueue: DownloadQueueHolder,
    val downloadRelease: DownloadRelease,
    val trackSyncer: TrackSyncer,
    val trackedEventSender: TrackedEventSender,
    val eventSender: EventSender,
    playbackHolder: PlaybackStateHolder,
    sessionPlaybackHolder: SessionPlaybackHolder,
    val playbackItemLoader: PlaybackItemLoader,
    val dispatcherHolder: DispatcherHolder,
    playerRepository: PlayerRepository,
    val trackIdDispatcher: TrackIdDispatcher,
    val readerItemPreparer: ReaderItemPreparer,
    releaseStatusSource: ObserveReleaseStatus,
    val idFetcher: IdFetcher,
    val reviewRepository: ReviewRepository,
    val favoritesSync: FavoritesWishlistSync,
    val playbackSynchronizer: PlaybackStateSynchronizer,
    releaseRepository: ReleaseRepository,
    sleepModeFlowHolder: SleepModeHolder,
    seriesSource: ObserveSeries,
    val appContextHolder: ContextHolder,
    val readPreference: ReadPreferenceUseCase,
    val progressStore: ProgressSyncStore,
    val contentSyncer: ContentSyncer,
    val taskScheduler: TaskScheduler,
    val eventTrackingRepository: EventTrackingRepository,
    val measurement: com.google.android.gms.internal.measurement.M_2,
    val profileHolder: ProfileStoreHolder,
    val intentResolver: IntentResolver,
    savedState: SavedStateHandle,
) : BaseViewModel2(eventTracker) {

    // The screen must be opened with a "release_id" String argument.
    val releaseId: String = BaseViewModel2.requireArgument(savedState, "release_id") as String

    val actorEvent = ActorEventChannel<Unit>()
    val playEvent = ActorEventChannel<Unit>()
    val bookshelfNameEvent = ActorEventChannel<String>()
    val actorResultEvent = ActorEventChannel<ActorLoadResult>()
    val progressEvent = ActorEventChannel<Pair<String, Float>>()
    val meteredNetworkEvent = ActorEventChannel<Unit>()
    val shareTextEvent = ActorEventChannel<String>()
    val urlEvent = ActorEventChannel<String>()
    val stopEvent = ActorEventChannel<PlaybackItemType>()
    val showDialogEvent = ActorEventChannel<Unit>()
    val retryEvent = ActorEventChannel<Unit>()
    val stopAction = ActorEventChannel<Unit>()

    val isLoading = MutableLiveData<Boolean>()
    val isError = MutableLiveData<Boolean>()
    val isDownloading = MutableLiveData<Boolean>()
    val isDownloaded = MutableLiveData<Boolean>()
    val isFavorite = MutableLiveData<Boolean>()
    val isSaved = MutableLiveData<Boolean>()
    val isShared = MutableLiveData<Boolean>()
    val isPlayable = MutableLiveData<Boolean>()
    val isAvailable = MutableLiveData<Boolean>()
    val isCollapsed = MutableLiveData<Boolean>()

    val isActionLoading: LiveData<Boolean> = anyOf(
        MutableLiveData<Boolean>(), MutableLiveData<Boolean>(),
        isDownloading, isDownloaded, isFavorite, isSaved, isShared,
        isError, isPlayable, isAvailable, isCollapsed,
    )

    val showsOffline = MutableLiveData<Boolean>(false)

    // Nothing is emitted until the release exists, because null releases are filtered out. Each
    // later emission pairs the newest release with the newest playback speed.
    val releaseDetails: LiveData<ReleaseDetailsViewData> =
        combine(
            releaseRepository.observeRelease(releaseId, ReleaseSelectionCriteria(includeMediaInfo = true, includeDownloadStatus = true, includeFinishedStatus = true, includePrice = true, includeRating = true, includeWishlistStatus = true, includeFavoriteStatus = true, includeFeatures = true, includeProtectionSupportedStatus = true)).filterNotNull(),
            playerRepository.playbackSpeed(),
            ::ReleaseDetailsViewData,
        )
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    // Sections are emitted in ascending order of their order value.
    val releaseSections: LiveData<List<ReleaseSectionItem>> =
        sleepModeFlowHolder(releaseId)
            .distinctUntilChanged()
            .map { ViewDataMappers.actorSections(it) }
            .map { items -> items.sortedBy { it.order } }
            .asLiveData(Dispatchers.IO)

    // Only contributors with the AUTHOR role are listed, in the order the bundle gives them.
    val authorNames: LiveData<List<String>> =
        releaseDetails.map { details ->
            details.releaseBundle.actors
                .filter { it.role == ActorRole.AUTHOR }
                .map { it.actor.name }
        }

    val seriesEntry: LiveData<SeriesBundle> =
        seriesSource(releaseId)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    val mediaInfo: LiveData<ReleaseMediaInfo?> = run {
        val playbackSpeed = playerRepository.playbackSpeed()
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)
        val currentPlayback = sessionPlaybackHolder()
            .filterNotNull()
            .asLiveData(Dispatchers.IO)

        // Keeps the latest value of each source and emits both together.
        val releaseWithPlayback = MediatorLiveData<Pair<ReleaseDetailsViewData?, CurrentPlayback?>>()
        // These hold the latest value of each source. One of them stays null until its source
        // first emits, so the pair can be half empty.
        var latestRelease: ReleaseDetailsViewData? = null
        var latestPlayback: CurrentPlayback? = null
        releaseWithPlayback.addSource(releaseDetails) {
            latestRelease = it
            releaseWithPlayback.value = Pair(latestRelease, latestPlayback)
        }
        releaseWithPlayback.addSource(currentPlayback) {
            latestPlayback = it
            releaseWithPlayback.value = Pair(latestRelease, latestPlayback)
        }

        // Live playback of this release wins over the progress stored with the release.
        val playbackInfo = releaseWithPlayback.map { (details, playback) ->
            val progress = details?.releaseBundle?.mediaInfo
            // With no current playback, the stored progress of the release decides the result.
            if (playback != null) {
                val item = playback.item
                // Live playback only counts when it belongs to this release. Playback of another
                // release falls through to the stored progress.
                if (item.releaseId == releaseId) {
                    // When the whole release is playing, only release-level position and duration
                    // are reported.
                    if (item.type == PlaybackItemType.RELEASE) {
                        return@map ReleaseMediaInfo.Some(
                            position = playback.position,
                            duration = toMillis(playback.duration),
                        )
                    }
                    // For any other item type, live position and duration come from playback,
                    // while the item fields come from the stored Timed progress. These stay null
                    // when the stored progress is not Timed.
                    val timed = progress as? MediaInfo.Timed
                    return@map ReleaseMediaInfo.Some(
                        position = playback.position,
                        duration = toMillis(playback.duration),
                        itemPosition = timed?.position?.let { toMillis(it) },
                        itemDuration = timed?.duration?.let { toMillis(it) },
                    )
                }
            }
            // A Timed progress fills the release fields only while the release is in progress.
            // Otherwise it fills only the item fields. Any other progress type yields null.
            when (progress) {
                is MediaInfo.Label -> ReleaseMediaInfo.Label(progress.label)
                is MediaInfo.Timed -> if (details?.releaseBundle?.isInProgress == true) {
                    ReleaseMediaInfo.Some(
                        position = progress.position?.let { toMillis(it) },
                        duration = progress.duration?.let { toMillis(it) },
                    )
                } else {
                    ReleaseMediaInfo.Some(
                        itemPosition = progress.position?.let { toMillis(it) },
                        itemDuration = progress.duration?.let { toMillis(it) },
                    )
                }
                else -> null
            }
        }

        // Only Some results carry the playback speed. A Label or null passes through unchanged.
        playbackInfo.combineLatest(playbackSpeed) { info, speed ->
            if (info is ReleaseMediaInfo.Some) {
                ReleaseMediaInfo.Some(info.position, info.duration, info.itemPosition, info.itemDuration, speed)
            } else {
                info
            }
        }.distinctUntilChanged()
    }

    val releaseState: LiveData<ReleaseStatus> =
        releaseStatusSource.observe(releaseId)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    val activeState: LiveData<ActiveState> =
        playbackHolder(releaseId)
            .distinctUntilChanged()
            .map { state -> if (state in PlaybackStates.activeStates) ActiveState.ACTIVE else ActiveState.INACTIVE }
            .asLiveData(Dispatchers.IO)

    val bookmarkCount: LiveData<Int> =
        bookmarkSource(releaseId)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    // A release that is missing from the map counts as 0. Mapping before distinctUntilChanged
    // means changes for other releases do not re-emit here.
    val downloadCount: LiveData<Int> =
        downloadPauseHandler()
            .map { it[releaseId] ?: 0 }
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    // Null statuses are dropped, so observers keep the last known status.
    val downloadState: LiveData<DownloadStatus> =
        downloadQueue(releaseId)
            .filterNotNull()
            .asLiveData(Dispatchers.IO)

    val isOwned: LiveData<Boolean> =
        releaseSelection(releaseId)
            .distinctUntilChanged()
            .asLiveData(Dispatchers.IO)

    var refreshJob: Job? = null
    var actionJob: Job? = null
    var downloadJob: Job? = null

    init {
        // Both syncs start in parallel when the view model is created, and neither waits for the
        // other.
        viewModelScope.launch(Dispatchers.IO) {
            playlistSyncer.sync()
        }
        viewModelScope.launch(Dispatchers.IO) {
            progressStore.sync(releaseId)
        }
    }

    // The first matching type wins, so the order of these checks decides which event is posted. A
    // SuccessResult only triggers a retry when it is retryable. Any other case goes to
    // handleError.
    suspend fun handleDownloadError(error: DataSourceError, itemType: PlaybackItemType) {
        if (error is SessionExpiredError) {
            stopEvent.postValue(itemType)
        } else if (error is ErrorResult) {
            showDialogEvent.postUnit()
        } else if (error is SuccessResult && error.isRetryable) {
            retryEvent.postUnit()
        } else if (error is ConcurrentStreamingError) {
            stopAction.postUnit()
        } else {
            handleError(error)
        }
    }

    suspend fun loadBookshelfName(bookshelfId: String) {
        // Only the first emitted value is read. If there is no group, no name event is posted.
        val releaseGroup = bookshelfHolder(bookshelfId, SortType.NONE).firstOrNull()
        if (releaseGroup != null) {
            bookshelfNameEvent.postValue(releaseGroup.bookshelf.name)
        }
    }

    override fun screenProperties(): Map<String, String> {
        val map = LinkedHashMap<String, String>()
        map.putAll(emptyMap())
        // Every tracked event from this screen carries the release id.
        map["release_id"] = releaseId
        return map
    }

    // Only one action runs at a time. A call made while the previous Job is still active is
    // dropped, not queued. Once that Job completes, the next call starts.
    fun launchAction(action: suspend () -> Unit) {
        val job = actionJob
        if (job != null && job.isActive) {
            return
        }
        actionJob = viewModelScope.launch(Dispatchers.IO) {
            action()
        }
    }

    fun download() {
        // Passing a new SupervisorJob replaces the scope's Job as parent, so this download is not
        // cancelled when viewModelScope is cancelled and can outlive the screen. Each call starts
        // another download and keeps only the newest Job in downloadJob.
        downloadJob = viewModelScope.launch(SupervisorJob() + Dispatchers.IO) {
            val result = downloadRelease(releaseId)
            if (result is Result.Error) {
                val error = result.error
                // A failure caused by cancellation is only logged, so the user sees no error for a
                // download they stopped.
                if (error.cause is CancellationException) {
                    log { "Download was interrupted by user" }
                } else if (error is SessionExpiredError) {
                    log { "Download was rejected due to metered network violation" }
                    meteredNetworkEvent.postUnit()
                } else {
                    handleError(error)
                }
            }
        }
    }

    fun openReleaseState() {
        router.navigate(RouteDestination(screen = ReleaseStateScreen(releaseId)))
    }
}
