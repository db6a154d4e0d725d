/*
 * Presents the player screen's state to the UI as LiveData built from playback, download,
 * bookmark, sleep-mode and credential flows, most of them collected on Dispatchers.IO.
 * currentRelease is the hub: downloadProgress, downloadStatus and releaseCover are derived from it
 * and follow whichever release it currently holds. One-shot outcomes go out through
 * ActorEventChannel fields. Playback and data-source errors are sorted by type: session expiry,
 * error results, blocking success results and concurrent streaming each post to a dedicated
 * channel, and anything else becomes a view error or goes to the base handler. Actions that need a
 * user role are sent through checkUserRoleAndExecute.
 */
package app.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.distinctUntilChanged
import androidx.lifecycle.map
import androidx.lifecycle.switchMap
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.bookmark.BookmarkDeleter
import app.bookmark.BookmarkEditor
import app.bookmark.BookmarkPager
import app.bookmark.BookmarkStore
import app.bookmark.BookmarkUseCaseHolder
import bookmark.CreateBookmarkUseCase
import app.catalog.Bookmark
import app.catalog.DownloadStatus
import app.catalog.PlaybackItemType
import app.catalog.PlaybackStatus
import app.catalog.ReleaseBundle
import app.playback2.PlaybackControllerRef
import app.download.usecase.DownloadPauseHandler
import app.download.usecase.DownloadQueueHolder
import app.release.usecase.FavoritesWishlistSync
import app.download.usecase.PlaylistSyncer
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.error2.DataSourceError
import app.event.ActorEventChannel
import app.function.ScreenNavigator
import app.playback2.PlaybackControllerHandle
import app.holder.LocalItemMapper
import app.livedata.postUnit
import app.playback.progress.PlaybackProgress
import app.catalog.PlaybackState
import app.playback2.ActiveItemIdUseCase
import app.playback2.ActiveItemTypeFlow
import app.auth5.HasCredentialFlow
import app.playback2.PlaybackHandlersHolder
import app.playback2.PlaybackPositionUseCase
import app.playback2.PlaybackProgressUseCase
import app.playback2.PlaybackSpeedUseCase
import app.playback2.PlaybackStateProvider
import app.playback2.PlaybackStateUseCase
import app.playback2.ReleasePreviewResubmitter
import app.playback2.ServiceHolder
import app.playback2.SleepModeHolder2
import app.playback2.SleepModeProvider
import app.download.usecase.TrackSyncer
import app.preferences.UpdateDownloadOnlyOnWifiSettingUseCase
import app.presentation.mapping.ViewDataMappers
import app.presentation.model.ViewError
import app.reader.item.ReaderItemLoader
import app.release.usecase.ReleaseStatusRepository
import app.repository.PlayerRepositoryHolder
import app.selection.SelectionRepository
import app.session2.LogoutCoordinator
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import app.storage.BookmarkHolder
import app.sync.FavoritesWishlistSync2
import app.release.usecase.PlaybackStateSynchronizer
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * Every collaborator is injected; some are only read during construction to build the LiveData
 * fields, while others are kept as properties for the methods and for extension functions such as
 * confirmMeteredNetworkDownload.
 */
internal class PlayerViewModel @Inject constructor(
    eventTracker: EventTracker,
    private val router: ScreenNavigator,
    private val selectionRepository: SelectionRepository,
    releaseStatusRepository: ReleaseStatusRepository,
    private val localItemMapper: LocalItemMapper,
    bookmarkStore: BookmarkStore,
    private val logoutCoordinator: LogoutCoordinator,
    private val bookmarkUseCaseHolder: BookmarkUseCaseHolder,
    private val bookmarkHolder: BookmarkHolder,
    private val bookmarkPager: BookmarkPager,
    private val bookmarkEditor: BookmarkEditor,
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    private val bookmarkDeleter: BookmarkDeleter,
    private val downloadPauseHandler: DownloadPauseHandler,
    private val downloadQueueHolder: DownloadQueueHolder,
    private val playlistSyncer: PlaylistSyncer,
    private val playerRepositoryHolder: PlayerRepositoryHolder,
    private val favoritesWishlistSync: FavoritesWishlistSync,
    hasCredentialFlow: HasCredentialFlow,
    playbackStateProvider: PlaybackStateProvider,
    private val trackSyncer: TrackSyncer,
    private val playbackStateUseCase: PlaybackStateUseCase,
    private val playbackHandlersHolder: PlaybackHandlersHolder,
    activeItemTypeFlow: ActiveItemTypeFlow,
    playbackProgressUseCase: PlaybackProgressUseCase,
    private val releasePreviewResubmitter: ReleasePreviewResubmitter,
    private val activeItemIdUseCase: ActiveItemIdUseCase,
    private val serviceHolder: ServiceHolder,
    private val playbackControllerRef: PlaybackControllerRef,
    playbackSpeedUseCase: PlaybackSpeedUseCase,
    playbackPositionUseCase: PlaybackPositionUseCase,
    private val playbackControllerHandle: PlaybackControllerHandle,
    sleepModeProvider: SleepModeProvider,
    sleepModeHolder: SleepModeHolder2,
    private val readerItemLoader: ReaderItemLoader,
    private val favoritesWishlistSync2: FavoritesWishlistSync2,
    private val playbackStateSynchronizer: PlaybackStateSynchronizer,
    private val updateStreamOnlyOnWifiSettingUseCase: UpdateStreamOnlyOnWifiSettingUseCase,
    internal val updateDownloadOnlyOnWifiSettingUseCase: UpdateDownloadOnlyOnWifiSettingUseCase
) : BaseViewModel2(eventTracker) {

    private var playbackJob: Job? = null
    private var progressJob: Job? = null
    private var bookmarkJob: Job? = null
    private var sleepTimerJob: Job? = null

    // One-shot signals for the screen, each carrying Unit, a String, a PlaybackProgress, or the
    // PlayerAction tied to an expired session.
    val userRoleNotAllowedEvent = ActorEventChannel<Unit>(0)
    val closePlayerEvent = ActorEventChannel<Unit>(0)
    val showChaptersEvent = ActorEventChannel<Unit>(0)
    val playbackProgressEvent = ActorEventChannel<PlaybackProgress>(0)
    val shareReleaseEvent = ActorEventChannel<String>(0)
    val openReleaseEvent = ActorEventChannel<String>(0)
    // handleEvent posts the caller's action here, while playback-state errors always post
    // PlayerAction.TogglePlayback.
    val sessionExpiredEvent = ActorEventChannel<PlayerAction>(0)
    val errorResultEvent = ActorEventChannel<Unit>(0)
    val successResultEvent = ActorEventChannel<Unit>(0)
    val concurrentStreamingEvent = ActorEventChannel<Unit>(0)

    // Null releases are dropped and equal bundles are suppressed, so the switchMaps below restart
    // only when the release really changes.
    val currentRelease: LiveData<ReleaseBundle> = playbackHandlersHolder.playbackController.observeCurrentRelease()
        .filterNotNull()
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    // Emits null when the state holds no error or when the error went to a dedicated event
    // channel.
    val playbackError: LiveData<ViewError?> = playbackStateProvider.playbackStateHolder.playbackState
        .mappedReleaseFlow()
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    // switchMap drops the previous release's progress source, and a release missing from the map
    // reads as 0; for example, a map of {"a" to 40} with release id "b" gives 0.
    val downloadProgress: LiveData<Int> = currentRelease.switchMap { releaseBundle ->
        downloadPauseHandler.repository.observeDownloadProgress()
            .map { progress -> progress[releaseBundle.release.id] ?: 0 }
            .asLiveData(Dispatchers.IO)
    }

    // Null statuses are skipped, so observers keep the last known status for the current release.
    val downloadStatus: LiveData<DownloadStatus> = currentRelease.switchMap { releaseBundle ->
        playlistSyncer.repository.observeDownloadStatus(releaseBundle.release.id)
            .filterNotNull()
            .asLiveData(Dispatchers.IO)
    }

    val activeItemType: LiveData<PlaybackItemType> = activeItemTypeFlow.observe()
        .filterNotNull()
        .asLiveData(Dispatchers.IO)

    // Pairs the release id with its cover map, and LiveData distinctUntilChanged holds back a pair
    // that equals the previous one, so the same cover for the same release is not delivered twice.
    val releaseCover: LiveData<Pair<String, Map<Int, String>>> = currentRelease
        .map { releaseBundle ->
            releaseBundle.release.id to releaseBundle.release.cover
        }
        .distinctUntilChanged()

    val playbackPosition: LiveData<Int> = playbackPositionUseCase.repository.observePosition()
        .asLiveData(Dispatchers.IO)

    val bookmarks: LiveData<List<Bookmark>> = bookmarkStore.observeBookmarks().asLiveData(Dispatchers.IO)

    val playbackSpeed: LiveData<Float> = playbackSpeedUseCase.observe()
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    // Unlike most fields here, this uses asLiveData with no dispatcher, so the flow is collected
    // in the LiveData builder's default main-thread context.
    val playbackProgress: LiveData<PlaybackProgress> = playbackProgressUseCase.observe()
        .filterNotNull()
        .asLiveData()

    // isSleepModeActive and sleepTimer are also collected without Dispatchers.IO.
    val isSleepModeActive: LiveData<Boolean> = sleepModeProvider.repository.observeSleepModeActive().asLiveData()

    val sleepTimer: LiveData<Int> = sleepModeHolder.sleepModeController.observeSleepTimer().asLiveData()

    val hasCredential: LiveData<Boolean> = hasCredentialFlow.observe().asLiveData(Dispatchers.IO)

    // Follows the active release id and switches to that release's availability.
    val isReleaseAvailable: LiveData<Boolean> = playbackStateUseCase.observeReleaseId()
        .flatMapLatest { releaseId ->
            releaseStatusRepository.repository.dataSource.dao.observeAvailability(releaseId)
        }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    // Both launches end in a role check with an empty action, so their only visible effect is
    // posting userRoleNotAllowedEvent when the role is missing, once per launch.
    init {
        viewModelScope.launch(Dispatchers.IO) {
            handleConfirmation()
        }
        viewModelScope.launch(Dispatchers.IO) {
            resubmitPreview()
        }
    }

    // first() suspends until the controller emits; if that first emission is null, the result is
    // null.
    suspend fun fetchReleaseId(): String? {
        val firstUnitOrNull = playbackHandlersHolder.playbackController.observeCurrentRelease().first()
        return firstUnitOrNull?.release?.id
    }

    // Reads the same first emission as fetchReleaseId, but returns the title.
    suspend fun fetchReleaseName(): String? {
        val firstUnitOrNull = playbackHandlersHolder.playbackController.observeCurrentRelease().first()
        return firstUnitOrNull?.release?.title
    }

    // Errors with a dedicated event are posted there; all others go to the base error handling.
    suspend fun handleEvent(error: DataSourceError, action: PlayerAction) {
        // The checks are ordered, and only the first matching type posts.
        if (error is SessionExpiredError) {
            sessionExpiredEvent.postValue(action)
        } else if (error is ErrorResult) {
            errorResultEvent.postUnit()
        } else if (error is SuccessResult && error.isBlocking) {
            successResultEvent.postUnit()
        } else if (error is ConcurrentStreamingError) {
            concurrentStreamingEvent.postUnit()
        } else {
            handleError(error)
        }
    }

    // Returns at once; the role check and the action run later in a coroutine on Dispatchers.IO,
    // so the action must be safe off the main thread.
    fun checkUserRoleAndExecute(action: () -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val hasCredential = localItemMapper.hasRequiredRole()
            // Only the first value of the role flow is used, so a later change in role does not
            // re-run or cancel the action.
            if (hasCredential.first()) {
                action()
            } else {
                userRoleNotAllowedEvent.postUnit()
            }
        }
    }

    private suspend fun handleConfirmation() {
        checkUserRoleAndExecute {
        }
    }

    private suspend fun resubmitPreview() {
        checkUserRoleAndExecute {
        }
    }

    // Only playback errors without a dedicated event produce a view error.
    private fun Flow<PlaybackState>.mappedReleaseFlow(): Flow<ViewError?> {
        // Events are posted as a side effect of mapping, so they fire only while playbackError is
        // being observed.
        return map { playbackState ->
            var viewError: ViewError? = null
            val state = playbackState.status
            val error = playbackState.error
            // Any status other than ERROR, or an ERROR with a null error, maps to null.
            val isError = state == PlaybackStatus.ERROR
            if (isError && error != null) {
                when {
                    error is SessionExpiredError -> {
                        // The distinctUntilChanged after this map filters only the resulting
                        // ViewError, so a repeated session-expired state posts this event again
                        // each time it arrives.
                        sessionExpiredEvent.postValue(PlayerAction.TogglePlayback)
                    }
                    error is ErrorResult -> {
                        errorResultEvent.postUnit()
                    }
                    // A non-blocking SuccessResult falls to the else branch and is mapped to a
                    // view error.
                    error is SuccessResult && error.isBlocking -> {
                        successResultEvent.postUnit()
                    }
                    error is ConcurrentStreamingError -> {
                        concurrentStreamingEvent.postUnit()
                    }
                    else -> {
                        // Only errors without a dedicated channel reach
                        // ViewDataMappers.ErrorTypeMapper.
                        viewError = ViewDataMappers.ErrorTypeMapper.invoke(error)
                    }
                }
            }
            viewError
        }
    }

}
