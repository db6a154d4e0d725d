/*
 * Drives the reader screen for one release. State reaches the screen as LiveData built from flows,
 * one-off events go out through ActorEventChannels, and user actions launch helper action objects
 * on the IO dispatcher. Init raises the open flag and starts initialization and the violation
 * observer. reload sets the loading flag, then loadReleaseInternal picks a source and syncs the
 * reader state. On success it starts the two queue collectors, tracks an open event and posts the
 * resolved config; on failure it clears the loading flag and routes the error to a single channel.
 * goBack and onCleared both lower the open flag.
 */
package reader

import app.action.ActionQueue
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.base.BaseViewModel2 as BaseViewModel
import app.consumption.ConcurrentConsumptionRemoteDataSource
import settings.UpdateDownloadOnlyOnWifiSettingUseCase
import reader.usecase.PreferenceHolder
import app.reader.theme.ReaderThemeSource
import domain.ReleaseDetailsUseCase
import reader.usecase.SettingsHolder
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
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import app.livedata.combineLatest
import app.event.ActorEventChannel
import app.dispatch.LogHelper
import app.presentation.mapping.ViewDataMappers
import app.catalog.ActiveReaderProgress
import app.catalog.ConcurrentConsumptionViolationStatus
import app.catalog.ReaderAccount
import app.catalog.ReaderItemConfig
import app.catalog.ReaderProgress
import app.catalog.ReleaseBundle
import app.catalog.DownloadStatus
import error.NotFoundError
import jobs.ViewModelJobs
import app.catalog.ReaderTheme
import app.playback2.PlaybackControllerHolder
import app.playback2.PlaybackHandlersHolder
import app.playback2.PlaybackStateUseCase
import app.reader.state.ReaderStateHolder
import common.result.Result
import app.function.ScreenNavigator
import app.action.EventTracker
import app.action.UserAction
import app.playback3.TrackIdDispatcher
import app.browse.ReaderPosition
import app.browse.BookmarkRequest
import bookmark.CreateBookmarkUseCase
import app.reader3.ReaderStateFlows
import viewdata.ReaderProgressViewData
import viewdata.ReaderThemeViewData
import settings.UpdateStreamOnlyOnWifiSettingUseCase

/**
 * The suppression covers the Context kept in a field, which is used to map themes and to resolve
 * and start view intents.
 */
@SuppressLint("StaticFieldLeak")
class ReaderViewModel(
    eventTracker: EventTracker,
    private val context: Context,
    val router: ScreenNavigator,
    val errorSource: ConcurrentConsumptionRemoteDataSource,
    val readerPreferences: UpdateDownloadOnlyOnWifiSettingUseCase,
    val bookmarkStore: LocalItemMapper,
    val progressTracker: CreateBookmarkUseCase,
    private val releaseRepository: DownloadPauseHandler,
    val pageRepository: PlaylistSyncer,
    private val pageSettings: DownloadQueueHolder,
    val networkStatus: DownloadPauseHandler,
    val downloadStore: TrackSyncer,
    val sessionStore: EventSender,
    val audioPlayer: TrackedEventSender,
    val readerConfig: PlaybackStateUseCase,
    val pageLayout: PlaybackControllerHolder,
    private val zoomController: PlaybackHandlersHolder,
    val navigationController: TrackIdDispatcher,
    private val readerOpenState: PreferenceHolder,
    private val wideModeSetter: PreferenceHolder,
    val readerStates: ReaderStateHolder,
    observeReleaseDetails: ReleaseDetailsUseCase,
    observeReleaseItem: ReleaseItemUseCase,
    val fetchRelease: SettingsHolder,
    private val pageLoader: ValueHolder,
    observeReaderSession: ReaderThemeSource,
    val bookmarks: FavoritesWishlistSync,
    val updateStreamOnlyOnWifi: UpdateStreamOnlyOnWifiSettingUseCase,
    val intentResolver: IntentResolver,
    val savedStateHandle: SavedStateHandle
) : BaseViewModel(eventTracker) {
    /**
     * The cast throws if the value stored under "release_id" is not a String.
     */
    val releaseId: String = BaseViewModel.requireArgument<Any>(savedStateHandle, "release_id") as String
    /**
     * Posted once per successful load, carrying the progress chosen by resolveInitialState.
     */
    val publicationConfig = ActorEventChannel<ReaderItemConfig>()
    val bookmarkRequest = ActorEventChannel<ActiveReaderProgress>()
    val pageItemsEvent = ActorEventChannel<Unit>()
    val offlineError = ActorEventChannel<Unit>()
    val onlineError = ActorEventChannel<Unit>()
    val entityNotFound = ActorEventChannel<Unit>()
    val concurrentError = ActorEventChannel<ConcurrentConsumptionViolationStatus>()
    /**
     * Set true by reload; within this class it is set back to false only on the error path of
     * loadReleaseInternal.
     */
    val contentLoading = MutableLiveData<Boolean>()
    /**
     * Consecutive equal themes are dropped before each one is mapped with the view model's
     * context; the LiveData collects on IO.
     */
    val themeState: LiveData<ReaderThemeViewData> =
        ItemFlow(observeReaderSession.observeThemes().distinctUntilChanged(), this).asLiveData(Dispatchers.IO)
    val meteredWarning = ActorEventChannel<Unit>()
    val removeWarning = ActorEventChannel<String>()
    val cancelWarning = ActorEventChannel<String>()
    val loginEvent = ActorEventChannel<Unit>()
    /**
     * pageLoader.value is cast to ReaderStateFlows and its errorState to a flow of progress. The
     * element cast is unchecked, so a wrong element type only fails when a value is used. Nulls
     * and consecutive repeats are dropped.
     */
    @Suppress("UNCHECKED_CAST")
    val bookmarkState: LiveData<ActiveReaderProgress> =
        ((pageLoader.value as ReaderStateFlows).errorState as Flow<ActiveReaderProgress?>).filterNotNull().distinctUntilChanged().asLiveData(Dispatchers.IO)
    /**
     * Null bundles are dropped, so observers only ever receive a present release.
     */
    val activeItem: LiveData<ReleaseBundle> =
        observeReleaseItem(releaseId).filterNotNull().asLiveData(Dispatchers.IO)
    /**
     * Built from the latest bookmark progress and the loading flag through progressMapper.
     */
    val progressViewState: LiveData<ReaderProgressViewData> = bookmarkState.combineLatest(contentLoading, ViewDataMappers.progressMapper)
    /**
     * Emits null whenever the details or their release are null.
     */
    val sectionName: LiveData<String?> =
        TitleFlow(observeReleaseDetails(releaseId)).asLiveData(Dispatchers.IO)
    val downloadProgressFlow: Flow<Int> = DownloadProgressFlow(releaseRepository.downloadController.getDownloadProgress(), this)
    /**
     * The same status query that loadReleaseInternal uses to choose between local and online
     * reading.
     */
    val downloadStatusFlow: Flow<DownloadStatus?> = releaseRepository.downloadController.observeRelease(releaseId)
    var loadJob: Job? = null
    /**
     * Both queues are handed to ViewModelJobs.collectIn on every successful load, readerState with
     * ObserveReaderState and publicationState with ObservePlaybackState.
     */
    private val readerState = ActionQueue()
    private val publicationState = ActionQueue()

    // Enabling here pairs with the disable in goBack and onCleared, so the flag stays on only
    // while this screen is alive.
    init {
        readerOpenState.source.updateAccessFlag(true)
        // Both collectors belong to viewModelScope and stop when the view model is cleared.
        viewModelScope.launch(Dispatchers.Default) { ReaderInitialization(this@ReaderViewModel).invoke() }
        viewModelScope.launch(Dispatchers.IO) {
            ConcurrentConsumptionErrorObserver(this@ReaderViewModel).run()
        }
    }

    /**
     * A cold flow: every collection re-collects the source and maps each theme with
     * coverLayoutMapper, using the owning view model's context.
     */
    private class ItemFlow(val source: Flow<ReaderTheme>, val viewModel: ReaderViewModel) : Flow<ReaderThemeViewData> {

        private class ItemMapper {
            companion object {
                fun map(item: ReaderTheme, context: Context): ReaderThemeViewData {
                    return ViewDataMappers.coverLayoutMapper.transform(item, context)
                }
            }
        }

        override suspend fun collect(collector: FlowCollector<ReaderThemeViewData>) {
            source.map { item -> ItemMapper.map(item, viewModel.context) }.collect(collector)
        }
    }

    /**
     * Reduces each release bundle to its title; a null bundle or release yields null instead of
     * failing.
     */
    private class TitleFlow(val source: Flow<ReleaseBundle?>) : Flow<String?> {

        override suspend fun collect(collector: FlowCollector<String?>) {
            source.map { details -> details?.release?.title }.collect(collector)
        }
    }

    /**
     * Progress comes from a saved initial position if one exists, otherwise from the config.
     * Example: with no saved position, a ratio of 1.0f is cleared, while 0.99f is kept. The
     * comparison is exact float equality.
     */
    private suspend fun resolveInitialState(config: ReaderItemConfig) {
        var state = config
        val initialPosition = savedStateHandle.get<ReaderPosition>("initial_position")
        if (initialPosition != null) {
            LogHelper.debug(this, PositionOverrideMessage(this))
            state = state.copy(progress = ReaderProgress(initialPosition.selector, initialPosition.bookRatio))
            // Applied once: a later reload opens at the stored progress again.
            savedStateHandle.remove<ReaderPosition>("initial_position")
        } else if (state.progress?.ratio == 1.0f) {
            // An item read to the very end starts again without a stored position.
            LogHelper.debug(this, ResetReaderItemMessage.RESET_MESSAGE)
            state = state.copy(progress = null)
        }
        // Posted in every case, whether or not the progress was changed.
        publicationConfig.postValue(state)
    }

    /**
     * Passing a new Job() makes it the coroutine's parent instead of viewModelScope's job, so this
     * fetch is not cancelled when the view model is cleared.
     */
    fun reloadState() {
        val scope = viewModelScope
        scope.launch(Job() + Dispatchers.IO) { FetchReleaseFeaturesAction(this@ReaderViewModel).invoke() }
    }

    fun reload(dataSource: ReaderAccount?) {
        // The flag is posted before the launch, so the screen shows loading even while the
        // coroutine is still waiting to start.
        contentLoading.postValue(true)
        val scope = viewModelScope
        scope.launch(Dispatchers.IO) {
            loadReleaseInternal(dataSource)
        }
    }

    private suspend fun loadReleaseInternal(account: ReaderAccount?) {
        // Falls back to false when no "wide_page_mode" entry is saved.
        val wide: Boolean = savedStateHandle.get<Boolean>("wide_page_mode") ?: false
        // Without a given source, a finished download is read locally and anything else online.
        val source = account ?: if (releaseRepository.downloadController.observeRelease(releaseId).first() == DownloadStatus.COMPLETED) ReaderAccount.LOCAL else ReaderAccount.ONLINE
        val result = fetchRelease.source.syncReaderState(releaseId, wide, source)
        // Success and Error are checked separately; any other result posts nothing and leaves
        // contentLoading true.
        if (result is Result.Success<ReaderItemConfig>) {
            val config = result.data
            // Playback is paused in its own coroutine on Default, so the rest of the load does not
            // wait for it.
            viewModelScope.launch(Dispatchers.Default) { PausePlayback(this@ReaderViewModel).invoke() }
            wideModeSetter.source.updateAccessFlag(false)
            // Each call runs the observer with viewModelScope as receiver, so the collection ends
            // with the view model.
            ViewModelJobs.collectIn(this, readerState) { with(ObserveReaderState(this)) { viewModelScope.invoke() } }
            ViewModelJobs.collectIn(this, publicationState) { with(ObservePlaybackState(this)) { viewModelScope.invoke() } }
            // The event is chosen from the config before resolveInitialState runs. A ratio of 1.0f
            // that is later cleared still counts as OpenEbook, and a saved initial position does
            // not change the choice.
            if (config.progress == null) {
                eventTracker.track(UserAction.StartBook(releaseId))
            } else {
                eventTracker.track(UserAction.OpenEbook(releaseId))
            }
            resolveInitialState(config)
        }
        if (result is Result.Error) {
            val error = result.error
            contentLoading.postValue(false)
            // The first matching branch wins. Example: a SuccessResult whose isBlocking is false
            // skips onlineError and, unless it also matches a later type, ends in handleError.
            if (error is SessionExpiredError) {
                pageItemsEvent.postUnit()
            } else if (error is ErrorResult) {
                offlineError.postUnit()
            } else if (error is SuccessResult && error.isBlocking) {
                onlineError.postUnit()
            } else if (error is ConcurrentStreamingError) {
                // The same channel is also fed by ConcurrentConsumptionErrorObserver; here a
                // status built with true is posted directly.
                concurrentError.postValue(ConcurrentConsumptionViolationStatus(true))
            } else if (error is NotFoundError) {
                entityNotFound.postUnit()
            } else {
                handleError(error)
            }
        }
    }

    fun goBack() {
        // The flag is lowered before the router exits; onCleared lowers it again later.
        readerOpenState.source.updateAccessFlag(false)
        router.exit()
    }

    fun addBookmark() {
        // AddToFavoritesAction is handed to CheckUserRoleAction as a lambda, so the role check
        // decides whether it runs.
        viewModelScope.launch(Dispatchers.IO) { CheckUserRoleAction(this@ReaderViewModel) { AddToFavoritesAction(this@ReaderViewModel).invoke() }.invoke() }
    }

    fun createBookmark(bookmark: BookmarkRequest) {
        viewModelScope.launch(Dispatchers.IO) { CreateBookmarkAction(this@ReaderViewModel, bookmark).invoke() }
    }

    fun removeBookmark() {
        viewModelScope.launch(Dispatchers.IO) { RemoveFromFavorites(this@ReaderViewModel).invoke() }
    }

    /** At the end of the book the release is marked finished (Home then opens its end screen); otherwise the reader just closes. */
    fun onReaderEnd() {
        // FinishReleaseAction receives the launched coroutine's own scope as well as the view
        // model.
        viewModelScope.launch(Dispatchers.IO) { FinishReleaseAction(this, this@ReaderViewModel).invoke() }
    }

    /**
     * Lowers the open flag and exits through goBack.
     */
    fun onReaderNotEnd() = goBack()

    fun onDownloadClick() {
        // Like addBookmark, the download runs only through CheckUserRoleAction's lambda.
        viewModelScope.launch(Dispatchers.IO) { CheckUserRoleAction(this@ReaderViewModel) { DownloadAction(this@ReaderViewModel).invoke() }.invoke() }
    }

    fun onRemoveDownloadClick() {
        // removeWarning and cancelWarning both carry String payloads, which WithActiveItemTitle
        // supplies to the given post function.
        viewModelScope.launch(Dispatchers.IO) { WithActiveItemTitle(this@ReaderViewModel, PostStringFunction(removeWarning)).invoke() }
    }

    fun onCancelDownloadClick() {
        viewModelScope.launch(Dispatchers.IO) { WithActiveItemTitle(this@ReaderViewModel, PostStringFunctionAlt(cancelWarning)).invoke() }
    }

    /** A link the reader cannot follow inside the book opens in the app that handles it. */
    fun navigateToBrowsableUri(uri: String) {
        // FLAG_ACTIVITY_NEW_TASK is required by Android when an activity is started from a
        // non-activity Context such as this one.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // When no installed app handles the intent, nothing happens and no exception is raised.
        if (intent.resolveActivity(context.packageManager) != null) context.startActivity(intent)
    }

    override fun onCleared() {
        // Lowered before super.onCleared, matching the raise done in init.
        readerOpenState.source.updateAccessFlag(false)
        super.onCleared()
    }
}
