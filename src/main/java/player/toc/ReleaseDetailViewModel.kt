package player.toc

import viewmodel.BaseViewModel
import viewmodel.requireValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.function.ScreenNavigator
import app.holder.LocalItemMapper
import app.playback2.PlaybackHandle
import app.playback2.PlayerRepository
import app.release.usecase.FetchReleaseByIdUseCase
import app.screen.FeatureDestinationProvider
import app.session2.LogoutCoordinator
import app.toc.PlaybackHolder
import app.toc.ServiceHolder
import common.result.Result
import queue.ActionQueue
import settings.UpdateStreamOnlyOnWifiSettingUseCase
import timber.log.Timber

/**
 * ViewModel responsible for managing the UI state and events of the Release Detail screen.
 */
class ReleaseDetailViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val releaseRepository: FetchReleaseByIdUseCase,
    val favoriteToggler: ServiceHolder,
    val downloader: PlaybackHolder,
    val analyticsTracker: FeatureDestinationProvider,
    val sessionStore: LocalItemMapper,
    val preferences: LogoutCoordinator,
    val releaseService: PlaybackHandle,
    val mediaRepository: PlayerRepository,
    val playbackController: UpdateStreamOnlyOnWifiSettingUseCase,
    savedState: SavedStateHandle
) : BaseViewModel<ReleaseTocUiState, ReleaseTocEvent>(eventTracker) {

    // Internal mutable state containing the current UI state.
    val uiState = MutableStateFlow(ReleaseTocUiState())

    // Stream of one-time UI events.
    val uiEvents = MutableSharedFlow<ReleaseTocEvent>()

    // Loading flag.
    val loadingState = MutableStateFlow<Boolean>(false)

    val retryPoint = ActionQueue()

    // Release ID read from the saved state.
    val releaseId: String = savedState.requireValue("release_id")

    override fun getEvents(): MutableSharedFlow<ReleaseTocEvent> = uiEvents
    override fun getState(): MutableStateFlow<ReleaseTocUiState> = uiState
    /**
     * A new map on every call, holding only the release id taken from saved state.
     */
    override fun getHeaders(): Map<String, String> = mutableMapOf<String, String>().apply {
        putAll(emptyMap())
        put("release_id", releaseId)
    }

    init {
        // Fetch the release
        viewModelScope.launch(Dispatchers.IO) {
            // The first load always asks from position 0.
            fetchRelease(releaseId, 0)
        }

        // Observe loading state
        viewModelScope.launch(Dispatchers.IO) {
            // StateFlow delivers the current value at once and skips equal repeats; update retries
            // atomically, so these collectors running in parallel on IO never overwrite each
            // other's fields.
            loadingState.collect { isLoading ->
                uiState.update {
                    it.copy(
                        isLoading = isLoading
                    )
                }
            }
        }

        // Map the release chapters to TOC items
        viewModelScope.launch(Dispatchers.IO) {
            releaseRepository.tocStream
                .filterNotNull()
                .collect { release ->
                    uiState.update { current ->
                        if (current.tocList.any { it.tocId == release.id }) return@update current
                        // New chapters are appended; a release is skipped when its id already
                        // equals some item's tocId.
                        val newItems = release.chapters.map { chapter ->
                            TocItem(
                                releaseId = release.bookId,
                                tocId = chapter.number,
                                headline = chapter.headline,
                                progress = chapter.consumptionProgress,
                                canDownload = chapter.encryptedUrl.isNotEmpty(),
                                canDelete = false,
                                isPremium = chapter.visibility == ReleaseVisibility.PAID,
                                sizeInBytes = false,
                                mimeType = ReleaseFormat.EPUB,
                                isEnabled = chapter.hasStarted
                            )
                        }
                        // Concatenation keeps earlier releases' items, so the list only grows
                        // while the view model lives.
                        current.copy(tocList = current.tocList + newItems)
                    }
                }
        }

        // Observe the active chapter
        viewModelScope.launch(Dispatchers.IO) {
            releaseService.activeTocFlow.collect { signedUpUser ->
                uiState.update { state ->
                    if (signedUpUser == null) {
                        state.copy(
                            activeChapter = null,
                            activeItem = null
                        )
                    } else {
                        // Resolved only against the list at this moment: if the TOC has not loaded
                        // yet, both fields become null and stay so until activeTocFlow emits
                        // again.
                        val signedUpUser = state.tocList.find {
                            it.tocId == signedUpUser.id
                        }
                        state.copy(
                            activeChapter = signedUpUser,
                            activeItem = signedUpUser
                        )
                    }
                }
            }
        }

        // Observe playback-rate setting changes
        viewModelScope.launch(Dispatchers.IO) {
            releaseService.playbackSpeed.collect { speed ->
                uiState.update { it.copy(playbackRate = speed) }
            }
        }

        // Log emitted UI events
        viewModelScope.launch(Dispatchers.IO) {
            // The shared flow has no replay or buffer, so emit waits for every subscriber, this
            // logger included, and events emitted with no subscriber are dropped.
            uiEvents.collect { newEvent ->
                Timber.d("ReleaseDetailViewModel: Received UI Event -> $newEvent")
            }
        }
    }

    /**
     * Requests the release and emits an event for known errors.
     *
     * @param releaseId Unique identifier of the release.
     * @param position Position passed along with the request.
     */
    suspend fun fetchRelease(releaseId: String, position: Int) {
        // Only errors produce events; a successful result changes no state here.
        when (val result = releaseService.repository.updateProgress(releaseId, position)) {
            is Result.Error -> when (val error = result.error) {
                is SessionExpiredError -> {
                    // Carries the id and position of the failed request.
                    uiEvents.emit(
                        ReleaseTocEvent.StreamOnWifiWarningEvent(releaseId, position)
                    )
                }
                is SuccessResult if error.isOfflineError -> {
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
