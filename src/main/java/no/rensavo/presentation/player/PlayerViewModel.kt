package no.rensavo.presentation.player

import androidx.lifecycle.LiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.browse.BookmarkRequest
import app.catalog.Bookmark
import app.catalog.DownloadStatus
import app.catalog.PlaybackItemType
import app.catalog.PlaybackStates
import app.catalog.Position
import app.catalog.ReleaseBundle
import app.download.DownloadController
import app.event.ActorEventChannel
import app.function.ScreenNavigator
import app.navigation2.SessionNavigationHolder
import app.playback.BeatPlaybackController
import app.playback.PlaybackTrigger
import app.playback.fastForward
import app.playback.progress.PlaybackProgress
import app.playback.progress.PlaybackStateDispatcher
import app.playback.progress.SleepModeController
import app.playback2.PlayerRepository
import app.player.PlayerAction
import app.player.ViewModelDownloadStarter
import app.release.ReleaseRepositoryImpl
import bookmark.BookmarkSource
import bookmark.CreateBookmarkUseCase
import bookmark.CreatePlaybackBookmarkUseCase
import bookmark.DeleteBookmarkUseCase
import bookmark.FetchBookmarksUseCase
import common.result.Result
import errors.ViewError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import playback.PlayBookmarkUseCase
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/**
 * The full-screen player's state (FullScreenPlayerFragment, its car mode and its adapters): the
 * playing item's progress, state, release, speed, seek increment, sleep timer, download and
 * bookmarks, and the player's commands through the app's playback controller.
 */
class PlayerViewModel(
    eventTracker: EventTracker,
    val navigator: ScreenNavigator,
    private val controller: BeatPlaybackController,
    private val stateDispatcher: PlaybackStateDispatcher,
    private val releases: ReleaseRepositoryImpl,
    private val sessions: SessionNavigationHolder,
    private val sleepMode: SleepModeController,
    private val playerRepository: PlayerRepository,
    private val downloads: DownloadController,
    private val bookmarkSource: BookmarkSource,
    private val fetchBookmarks: FetchBookmarksUseCase,
    private val createBookmarkUseCase: CreateBookmarkUseCase,
    internal val deleteBookmarkUseCase: DeleteBookmarkUseCase,
    /** Car mode's quick bookmark, at the playing position (app.player.createCarModeBookmark). */
    internal val carModeBookmarkUseCase: CreatePlaybackBookmarkUseCase,
    private val playBookmarkUseCase: PlayBookmarkUseCase,
    private val streamOnlyOnWifi: UpdateStreamOnlyOnWifiSettingUseCase,
    private val downloadOnlyOnWifi: settings.UpdateDownloadOnlyOnWifiSettingUseCase,
    private val logoutCoordinator: app.session2.LogoutCoordinator,
) : BaseViewModel2(eventTracker) {

    /** The progress updates' job (started when the player expands). */
    var progressJob: Job? = null

    /** The running download request, cancelled by "cancel download". */
    var downloadJob: Job? = null

    private val releaseId: Flow<String?> = stateDispatcher.stateFlow().map { it.itemId }.distinctUntilChanged()

    val progress: Flow<PlaybackProgress?> = stateDispatcher.progressState().map { p ->
        p?.let { PlaybackProgress.ReleasePlaybackProgress(it.item.itemId, it.absolutePosition, it.absolutePositionMillis, it.totalDuration) }
    }

    val activePlaybackItemType: Flow<PlaybackItemType> = stateDispatcher.stateFlow().map { it.itemType }.filterNotNull().distinctUntilChanged()

    val playbackStateActive: Flow<Boolean> =
        stateDispatcher.stateFlow().map { it.state in PlaybackStates.activeStates }.distinctUntilChanged()

    val playbackError: Flow<ViewError?> = stateDispatcher.stateFlow().map { state ->
        state.error?.takeIf { state.state == app.catalog.PlaybackState.ERROR }?.let {
            if (it is error.NetworkError) ViewError.NETWORK_FAILURE else ViewError.GENERIC
        }
    }.distinctUntilChanged()

    val releaseData: Flow<ReleaseBundle?> = releaseId.flatMapLatest { id ->
        if (id == null) flowOf(null) else releases.releaseById(id, sessions.createNavigationState())
    }

    /** The bars' colours taken from the cover (status bar, navigation bar); null keeps the screen's default. */
    val playbackBackgroundColor = MutableStateFlow<Pair<Int?, Int?>>(null to null)

    val seekIncrement: Flow<Int> = controller.sessionRepository.fastForwardInterval()

    val playbackSpeed: Flow<Float> = playerRepository.playbackSpeed()

    val sleepModeActiveStatus: Flow<Boolean> = sleepMode.sleepActiveFlow()

    val sleepModeSecondsRemaining: Flow<Int?> = sleepMode.sleepRemaining()

    /** The contents are offered for a release (not for a sample). */
    val tocStatus: Flow<Boolean> = activePlaybackItemType.map { it == PlaybackItemType.RELEASE }

    val bookmarksStatus: Flow<List<Bookmark>> = releaseId.flatMapLatest { id ->
        if (id == null) flowOf(emptyList()) else bookmarkSource.bookmarkFlows.bookmarks(bookmarkSource.browseFlowSource.get(), id)
    }

    /** No transcript is served for a release here. */
    val transcriptItem: Flow<Any?> = emptyFlow()

    val downloadProgress: Flow<Int> = releaseId.flatMapLatest { id ->
        downloads.getDownloadProgress().map { it[id] ?: 0 }
    }

    val downloadStatus: Flow<DownloadStatus> = releaseId.flatMapLatest { id ->
        if (id == null) emptyFlow() else downloads.observeRelease(id).filterNotNull()
    }

    val localizationTitle: Flow<String?> = releaseData.map { it?.release?.title }

    val showBookmarkEntryDialog = MutableSharedFlow<PlaybackProgress>(extraBufferCapacity = 1)
    val showRemoveDownloadWarning = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val showCancelDownloadWarning = MutableSharedFlow<String>(extraBufferCapacity = 1)
    val showStreamOnlyOnWifi = MutableSharedFlow<PlayerAction>(extraBufferCapacity = 1)
    /**
     * A download refused on a metered network ("download only on Wi-Fi"; PlayerDownloadCoroutine
     * posts it): the player asks to download anyway.
     */
    val cancelEvent = ActorEventChannel<Unit>(0)
    val showMeteredDownloadWarning: LiveData<Unit> get() = cancelEvent
    val viewErrorEvent = MutableSharedFlow<ViewError>(extraBufferCapacity = 1)
    val requestPermission = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val backClickEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)
    val scrollTopEvent = MutableSharedFlow<Unit>(extraBufferCapacity = 1)

    /** Posted once a bookmark is created (app.player.createCarModeBookmark). */
    val retryEvent = ActorEventChannel<Unit>(0)

    /** While the player is expanded: the bookmarks of each release that plays are fetched from the server. */
    suspend fun followRelease() {
        releaseId.filterNotNull().collect { fetchBookmarks.execute(it) }
    }

    /** Runs [action] in the view model's scope, off the main thread. */
    fun performAction(action: suspend () -> Unit): Job = viewModelScope.launch(Dispatchers.IO) { action() }

    suspend fun currentReleaseId(): String? = stateDispatcher.stateFlow().first().itemId

    suspend fun togglePlayback() = handle(controller.togglePlayback(PlaybackTrigger.PLAYER_SCREEN), PlayerAction.TogglePlayback)

    suspend fun seekTo(position: Int) = handle(controller.seekTo(position), PlayerAction.Seek(position))

    suspend fun rewind() = handle(controller.rewind(), PlayerAction.Rewind)

    suspend fun fastForward() = handle(controller.fastForward(), PlayerAction.FastForward)

    fun updateSeekIncrement(seconds: Int) {
        controller.sessionRepository.queueHandler.progress.value = seconds
    }

    /** A bookmark at the playing position: the note dialog opens with it. */
    suspend fun requestBookmark(progress: PlaybackProgress?) {
        showBookmarkEntryDialog.emit(progress ?: this.progress.first() ?: return)
    }

    suspend fun createBookmark(request: BookmarkRequest) {
        val position = request.item as? viewdata.ItemSource.Playback ?: return
        val result = createBookmarkUseCase(request.releaseId, request.pageId, Position.PlaybackPosition(position.releasePosition))
        if (result is Result.Error) handleError(result.error)
    }

    suspend fun playBookmark(bookmark: Bookmark) {
        val releaseId = currentReleaseId() ?: return
        handle(playBookmarkUseCase.execute(releaseId, bookmark), PlayerAction.PlayBookmark(bookmark.id))
    }

    /** The helpers' name for [currentReleaseId] (PlayerDownloadCoroutine). */
    suspend fun fetchReleaseId(): String? = currentReleaseId()

    /** The download use case's controller (PlayerDownloadCoroutine). */
    internal val downloadController: DownloadController get() = downloads

    suspend fun removeDownload() {
        val releaseId = currentReleaseId() ?: return
        (downloads.removeDownload(releaseId) as? Result.Error)?.let { handleError(it.error) }
    }

    suspend fun cancelDownload() {
        val releaseId = currentReleaseId() ?: return
        (downloads.removeRelease(releaseId) as? Result.Error)?.let { handleError(it.error) }
    }

    /** Downloading on mobile data confirmed: the setting is turned off and the download starts. */
    suspend fun confirmMeteredDownload() {
        downloadOnlyOnWifi(false)
        ViewModelDownloadStarter(this)()
    }

    /** The login the player asked for: the session ends and the app shows its login. */
    suspend fun logIn() = logoutCoordinator.logout()

    /** The "stream only on Wi-Fi" setting that a confirmed stream turns off (ConfirmMeteredStreamCoroutine). */
    internal val confirmation: UpdateStreamOnlyOnWifiSettingUseCase get() = streamOnlyOnWifi

    /** The player's commands, one of which a confirmed stream retries (ConfirmMeteredStreamCoroutine). */
    internal val topPlayer: PlayerViewModel get() = this

    /** Streaming on mobile data confirmed: the setting is turned off and [action] retried. */
    suspend fun confirmMeteredStream(action: PlayerAction) = app.player.confirmMeteredStream(this, action)

    /** A refused stream on a metered network asks to continue on mobile data; other errors show. */
    private suspend fun handle(result: Result<*>, action: PlayerAction) {
        if (result !is Result.Error) return
        if (result.error is app.error.SessionExpiredError) showStreamOnlyOnWifi.emit(action) else handleError(result.error)
    }
}
