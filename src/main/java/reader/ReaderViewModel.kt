package reader

import actions.ActionQueue
import android.annotation.SuppressLint
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import base.BaseViewModel
import bookmark.CreateBookmarkUseCase
import consumption.ErrorSource
import consumption.ReaderPreferences
import reader.usecase.PreferenceHolder
import domain.ReaderSessionUseCase
import domain.ReleaseDetailsUseCase
import domain.ReleaseInfoHolder
import domain.ReleaseItemUseCase
import reader.usecase.ValueHolder
import app.download.usecase.DownloadPauseHandler
import app.download.usecase.DownloadQueueHolder
import app.download.usecase.PlaylistSyncer
import app.download.usecase.TrackSyncer
import app.error.ConcurrentStreamingError
import app.error.ErrorResult
import app.error.SessionExpiredError
import app.error.SuccessResult
import app.tracking.EventSender
import app.tracking.TrackedEventSender
import app.release.usecase.FavoritesWishlistSync
import app.screen.IntentResolver
import app.holder.LocalItemMapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import livedata.combineLatest
import livedata.trigger
import app.event.ActorEventChannel
import app.dispatch.LogHelper
import app.presentation.mapping.ViewDataMappers
import app.catalog.ActiveReaderProgress
import app.catalog.ConcurrentConsumptionViolationStatus
import app.catalog.ReaderAccount
import app.catalog.ReaderItemConfig
import app.catalog.ReaderProgress
import model.ReaderProgressEvent
import model.ReaderSessionState
import model.ReleaseDetails
import network.NetworkStatus
import app.playback2.PlaybackControllerHolder
import app.playback2.PlaybackHandlersHolder
import app.playback2.PlaybackStateUseCase
import progress.ProgressRecorder
import app.reader.state.ReaderStateHolder
import common.result.Result
import app.function.ScreenNavigator
import settings.WideModeSetter
import app.action.EventTracker
import tracking.TrackingEvent
import app.playback3.TrackIdDispatcher
import uimodel.ItemSource
import uimodel.ReaderPosition
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/**
 * The lint check is suppressed because a Context is held for the whole lifetime of the view model.
 */
@SuppressLint("StaticFieldLeak")
class ReaderViewModel(
    private val eventTracker: EventTracker,
    private val context: Context,
    private val router: ScreenNavigator,
    val errorSource: ErrorSource,
    private val readerPreferences: ReaderPreferences,
    private val bookmarkStore: LocalItemMapper,
    private val progressTracker: CreateBookmarkUseCase,
    private val releaseRepository: DownloadPauseHandler,
    private val pageRepository: PlaylistSyncer,
    private val pageSettings: DownloadQueueHolder,
    private val networkStatus: NetworkStatus,
    private val downloadStore: TrackSyncer,
    private val sessionStore: EventSender,
    private val audioPlayer: TrackedEventSender,
    private val readerConfig: PlaybackStateUseCase,
    private val pageLayout: PlaybackControllerHolder,
    private val zoomController: PlaybackHandlersHolder,
    private val navigationController: TrackIdDispatcher,
    private val readerOpenState: PreferenceHolder,
    private val wideModeSetter: WideModeSetter,
    private val analytics: ReaderStateHolder,
    observeReleaseDetails: ReleaseDetailsUseCase,
    observeReleaseItem: ReleaseItemUseCase,
    private val fetchRelease: ReleaseInfoHolder,
    private val pageLoader: ValueHolder,
    observeReaderSession: ReaderSessionUseCase,
    private val bookmarks: FavoritesWishlistSync,
    private val updateStreamOnlyOnWifi: UpdateStreamOnlyOnWifiSettingUseCase,
    private val progressRecorder: ProgressRecorder,
    private val intentResolver: IntentResolver,
    private val savedStateHandle: SavedStateHandle
) : BaseViewModel(eventTracker) {
    // The release_id argument must be present and be a String; otherwise the cast throws while the
    // view model is being built.
    val releaseId: String = getArgument<Any>(savedStateHandle, "release_id") as String
    val loadingState = ActorEventChannel<ReaderProgressEvent>()
    val readerItems = ActorEventChannel<ReaderItemConfig>()
    val pageItemsEvent = ActorEventChannel<Unit>()
    val viewStateEvent = ActorEventChannel<Unit>()
    val closeEvent = ActorEventChannel<Unit>()
    val alertEvent = ActorEventChannel<ConcurrentConsumptionViolationStatus>()
    val networkErrorEvent = MutableLiveData<Boolean>()
    val titleEvent: LiveData<ItemSource> =
        ItemFlow(observeReaderSession().distinctUntilChanged(), this).asLiveData(Dispatchers.IO)
    val retryEvent = ActorEventChannel<Unit>()
    val serverErrorEvent = ActorEventChannel<String>()
    val pageChangeSignal = ActorEventChannel<String>()
    val pageScrollSignal = ActorEventChannel<Unit>()
    val releaseState: LiveData<ActiveReaderProgress> =
        pageLoader().filterNotNull().distinctUntilChanged().asLiveData(Dispatchers.IO)
    val releaseInfo: LiveData<ReaderItemConfig> =
        observeReleaseItem(releaseId).filterNotNull().asLiveData(Dispatchers.IO)
    val combinedState = combineLatest(releaseInfo, networkErrorEvent, ViewDataMappers.readerStateCombiner)
    val releaseTitle: LiveData<String?> =
        TitleFlow(observeReleaseDetails(releaseId)).asLiveData(Dispatchers.IO)
    private var releaseJob: Job? = null
    private val readerState = ActionQueue()
    private val publicationState = ActionQueue()

    // Enabling here pairs with the disable in closeSubNav and onCleared, so the flag stays on only
    // while this screen is alive.
    init {
        readerOpenState.repository.preference.enable(true)
        // All four collectors belong to viewModelScope and stop when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default, block = ReaderInitialization(this, null))
        viewModelScope.launch(Dispatchers.IO, block = ReaderStateCollection(this, null))
        viewModelScope.launch(Dispatchers.IO, block = PlaybackStateCollection(this, null))
        viewModelScope.launch(Dispatchers.IO) {
            ConcurrentConsumptionErrorObserver(this@ReaderViewModel).run()
        }
    }

    // distinctUntilChanged is applied upstream, so equal consecutive session states are not mapped
    // again.
    private class ItemFlow(val source: Flow<ReaderSessionState>, val viewModel: ReaderViewModel) : Flow<ItemSource> {

        private class ItemMapper {
            companion object {
                fun map(item: ReaderSessionState, context: Context): ItemSource {
                    return ViewDataMappers.coverLayoutMapper.transform(item, context)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<ItemSource>) {
            source.map { item -> ItemMapper.map(item, viewModel.context) }.collect(collector)
        }
    }

    // A missing details object or release yields a null title rather than an error.
    private class TitleFlow(val source: Flow<ReleaseDetails?>) : Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            source.map { details -> details?.release?.title }.collect(collector)
        }
    }

    // A saved initial_position always overrides the stored progress. A progression of exactly 1.0f
    // is cleared, so an item at 1.0 restarts, while one at 0.99 keeps its position.
    private suspend fun resolveInitialState(config: ReaderProgressEvent) {
        var state = config
        val initialPosition = savedStateHandle.get<ReaderPosition>("initial_position")
        if (initialPosition != null) {
            LogHelper.debug(this, InitialPositionMessage(this))
            state = state.copy(progress = ReaderProgress(initialPosition.location, initialPosition.progression))
            runSuspendBlock(ApplyInitialPosition(this, null))
        } else if (state.progress?.progression == 1.0f) {
            // An item read to the very end starts again without a stored position.
            LogHelper.debug(this, ResetReaderItemMessage.RESET_MESSAGE)
            state = state.copy(progress = null)
        }
        // The state is posted only after the position has been adjusted, so observers see the
        // final value once.
        loadingState.postValue(state)
    }

    fun reloadState() {
        val scope = viewModelScope
        // The fresh Job replaces viewModelScope's job as parent, so clearing the view model does
        // not cancel this reload.
        scope.launch(Job() + Dispatchers.IO, block = ReloadItems(this, null))
    }

    fun loadRelease(dataSource: ReaderAccount) {
        // The flag is set to true before loading starts and is set back to false only on the error
        // path.
        networkErrorEvent.postValue(true)
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) {
            loadReleaseInternal(dataSource)
        }
    }

    private suspend fun loadReleaseInternal(account: ReaderAccount) {
        // The page mode defaults to false when the argument is absent.
        val wide: Boolean = getArgumentOrDefault(savedStateHandle, "wide_page_mode", false)
        val result = fetchRelease.repository.load(releaseId, wide, account)
        if (result is Result.Success) {
            val config = result.data
            viewModelScope.launch(Dispatchers.Default, block = LoadReleaseCoroutine(this, null))
            wideModeSetter.repository.setWideMode(false)
            collectInto(this, readerState, ObserveReaderState(this, null))
            collectInto(this, publicationState, ObservePlaybackState(this, null))
            // Progress of null counts as a first open and is tracked as StartBook; any stored
            // progress is tracked as OpenEbook.
            if (config.progress == null) {
                eventTracker.track(TrackingEvent.StartBook(releaseId))
            } else {
                eventTracker.track(TrackingEvent.OpenEbook(releaseId))
            }
            // Tracking runs before resolveInitialState, so the event reflects the stored progress,
            // not a saved initial_position or a reset.
            resolveInitialState(config)
        }
        if (result is Result.Error) {
            val error = result.error
            networkErrorEvent.postValue(false)
            // The checks run in this order, so an error matching several types takes the first
            // branch. A SuccessResult that is not fatal falls through to handleError.
            if (error is SessionExpiredError) {
                trigger(pageItemsEvent)
            } else if (error is ErrorResult) {
                trigger(viewStateEvent)
            } else if (error is SuccessResult && error.isFatal) {
                trigger(closeEvent)
            } else if (error is ConcurrentStreamingError) {
                alertEvent.postValue(ConcurrentConsumptionViolationStatus(true))
            } else {
                handleError(error)
            }
        }
    }

    fun closeSubNav() {
        // Disabling here and again in onCleared means the flag may be disabled twice.
        readerOpenState.repository.preference.enable(false)
        router.navigateBack()
    }

    override fun onCleared() {
        readerOpenState.repository.preference.enable(false)
        super.onCleared()
    }
}
