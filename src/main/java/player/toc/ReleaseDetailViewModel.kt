package player.toc

import viewmodel.BaseViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.catalog.Chapter
import app.catalog.PlaybackItemType
import app.catalog.PlaybackStates
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.function.ScreenNavigator
import app.holder.LocalItemMapper
import app.playback.BeatPlaybackController
import app.playback2.PlayerRepository
import app.release.usecase.FetchReleaseByIdUseCase
import app.screen.FeatureDestinationProvider
import app.session2.LogoutCoordinator
import app.toc.PlaybackHolder
import app.toc.ServiceHolder
import common.result.Result
import errors.ViewError
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import timber.log.Timber

/**
 * ViewModel responsible for managing the UI state and events of the player's table of contents.
 */
class ReleaseTocViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val releaseRepository: FetchReleaseByIdUseCase,
    val favoriteToggler: ServiceHolder,
    val downloader: PlaybackHolder,
    val analyticsTracker: FeatureDestinationProvider,
    val sessionStore: LocalItemMapper,
    val preferences: LogoutCoordinator,
    val releaseService: BeatPlaybackController,
    val mediaRepository: PlayerRepository,
    val playbackController: UpdateStreamOnlyOnWifiSettingUseCase,
    savedState: SavedStateHandle
) : BaseViewModel<ReleaseTocUiState, ReleaseTocEvent>(eventTracker) {

    // Internal mutable state containing the current UI state.
    override val uiState = MutableStateFlow(ReleaseTocUiState())

    // Stream of one-time UI events.
    val uiEvents = MutableSharedFlow<ReleaseTocEvent>()

    override val events: MutableSharedFlow<ReleaseTocEvent> get() = uiEvents

    // Loading flag.
    val loadingState = MutableStateFlow<Boolean>(false)

    // Errors handed to handleError, forwarded to the screen as ViewErrorEvent.
    val errorEvents: Flow<ViewError> get() = errorEvent.asFlow()

    // Release ID read from the saved state.
    val releaseId: String = requireArgument(savedState, "release_id")

    init {
        // Fetch the release
        viewModelScope.launch(Dispatchers.IO) { FetchReleaseCoroutine(this@ReleaseTocViewModel).invoke() }
        // Observe loading state, the chapters, the active chapter and the playback rate; each
        // collector updates its own field of uiState.
        viewModelScope.launch(Dispatchers.IO) { ObserveLoadingStateCoroutine(this@ReleaseTocViewModel).execute() }
        viewModelScope.launch(Dispatchers.IO) { ObserveTocCoroutine(this@ReleaseTocViewModel).execute() }
        viewModelScope.launch(Dispatchers.IO) { ObserveActiveChapterCoroutine(this@ReleaseTocViewModel).execute() }
        viewModelScope.launch(Dispatchers.IO) { ObservePlaybackRateCoroutine(this@ReleaseTocViewModel).execute() }
        viewModelScope.launch(Dispatchers.Main) { ObserveErrorEventsCoroutine(this@ReleaseTocViewModel).execute() }

        // Log emitted UI events
        viewModelScope.launch(Dispatchers.IO) {
            // The shared flow has no replay or buffer, so emit waits for every subscriber, this
            // logger included, and events emitted with no subscriber are dropped.
            uiEvents.collect { newEvent ->
                Timber.d("ReleaseTocViewModel: Received UI Event -> $newEvent")
            }
        }
    }

    /**
     * Plays the release from the chapter's offset once the user is known to be signed in;
     * otherwise asks for a login.
     */
    fun playFromChapter(chapter: Chapter) {
        viewModelScope.launch(Dispatchers.IO) {
            CheckUserRoleCoroutine(this@ReleaseTocViewModel, PlayFromChapterCoroutine(this@ReleaseTocViewModel, chapter)).invoke()
        }
    }

    /**
     * Plays the release from [position] and emits an event for known errors.
     *
     * @param releaseId Unique identifier of the release.
     * @param position Position in seconds to start from.
     */
    suspend fun fetchRelease(releaseId: String, position: Int) {
        // Only errors produce events; a successful result changes no state here.
        val current = releaseService.router.currentPlaybackState()
        val result = releaseService.router.dispatchHandler(PlaybackItemType.RELEASE) {
            // From the release page the player may hold no release or another one: this one is
            // then played from the position (as a bookmark is), else the player seeks.
            if (current.itemId == releaseId && current.state !in PlaybackStates.resettableStates) playFromPosition(releaseId, position)
            else play(releaseId, autoPlay = true, position = position)
        }
        when (result) {
            is Result.Error -> when (val error = result.error) {
                is SessionExpiredError -> {
                    // Carries the id and position of the failed request.
                    uiEvents.emit(
                        ReleaseTocEvent.StreamOnWifiWarningEvent(releaseId, position)
                    )
                }
                is SuccessResult if error.isBlocking -> {
                    uiEvents.emit(ReleaseTocEvent.OnlineAccessErrorEvent)
                }
                is ErrorResult, is SuccessResult -> {
                    uiEvents.emit(ReleaseTocEvent.ReleaseAccessErrorEvent)
                }
                is ConcurrentStreamingError -> {
                    uiEvents.emit(ReleaseTocEvent.ConcurrentConsumptionErrorEvent)
                }
                else -> handleError(error)
            }
            else -> { }
        }
    }
}
