/*
 * Holds the dependencies and output channels that the top-level home continuations use, and starts
 * those continuations from init. Each continuation receives this view model and its own coroutine
 * scope. Each continuation reads public fields from the view model and posts to its LiveData or
 * event channels, such as userIdEvent and consumptionErrorEvent. Every collector runs in
 * viewModelScope, so all of them stop when the model is cleared. onCleared then also clears the
 * shared container state dispatcher.
 */
package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.sessionstore.SessionStore
import app.blur.orFalse
import app.catalog.ConcurrentConsumptionViolationStatus
import app.catalog.ReleaseBundle
import app.consumption.ConcurrentConsumptionRemoteDataSource
import app.deeplink.PendingCancelState
import app.event.ActorEventChannel
import app.feature.FeatureAvailabilityObserver
import app.function.ScreenNavigator
import app.mybooks.MyBooksViewFactory
import app.navigation.container.NavContainerStateDispatcher
import app.playback.PlaybackErrorNotifier
import app.playback2.PlaybackStateUseCase
import app.screen.IntentResolver
import app.release.LastPlayedReleaseSource
import app.release.ReleasePostponedHandler
import app.session.BrowseFlowSource
import app.selection.DeepLinkRepository
import app.settings.presentation.UserProfileSwitchHandler
import app.user.profile.ProfileRepositoryHolder
import app.base.BaseViewModel2
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * The constructor properties are public so the top-level functions in this package can reach them,
 * while profileRepository and featureAvailability are plain parameters read only by the
 * initializers below.
 */
public class HomeViewModel(
    override val eventTracker: EventTracker,
    public val router: ScreenNavigator,
    public val navContainerStateDispatcher: NavContainerStateDispatcher,
    public val myBooksViewFactory: MyBooksViewFactory,
    public val sessionStore: SessionStore,
    public val userProfileSwitchHandler: UserProfileSwitchHandler,
    public val consumptionRepository: ConcurrentConsumptionRemoteDataSource,
    public val pendingCancelState: PendingCancelState,
    public val actionQueue: DeepLinkRepository,
    public val consentManager: PlaybackStateUseCase,
    public val releasePostponedHandler: ReleasePostponedHandler,
    analytics: PlaybackErrorNotifier,
    public val pageSource: BrowseFlowSource,
    profileRepository: LastPlayedReleaseSource,
    public val featureFlags: app.session.SessionStore,
    public val userIdProvider: ProfileRepositoryHolder,
    public val navigationState: IntentResolver,
    featureAvailability: FeatureAvailabilityObserver,
    public val progressSync: ProgressSync,
    public val releaseFinisher: ReleaseFinisher,
    public val savedState: SavedStateHandle,
) : BaseViewModel2(eventTracker) {

    public var job: Job? = null

    public val dismissEvent: ActorEventChannel<Unit> = ActorEventChannel<Unit>()

    public val finishEvent: ActorEventChannel<Unit> = ActorEventChannel<Unit>()

    public val closeEvent: ActorEventChannel<Unit> = ActorEventChannel<Unit>()

    public val resetEvent: ActorEventChannel<Unit> = ActorEventChannel<Unit>()

    /**
     * Repeated equal bundles are dropped before they reach LiveData, and the upstream flow is
     * collected on IO only while the LiveData has active observers.
     */
    public val homeState: LiveData<ReleaseBundle> = profileRepository.observeReleaseBundle()
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * The distinct filter runs after the mapping, so two inputs that map to the same Boolean emit
     * only once.
     */
    public val hasWishlist: LiveData<Boolean> = featureAvailability.observe("wishlist")
        .map { input -> input.orFalse() }
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * Fed by subscribeOnFinishReleasePostponedAction with the postponed action's info, or null
     * when there is no action or a profile switch is loading.
     */
    public val userIdEvent: ActorEventChannel<String?> = ActorEventChannel<String?>()

    /**
     * Fed by observeConcurrentConsumptionErrorEvent with every violation status the repository
     * emits.
     */
    public val consumptionErrorEvent: ActorEventChannel<ConcurrentConsumptionViolationStatus> = ActorEventChannel<ConcurrentConsumptionViolationStatus>()

    /**
     * The launches run concurrently, so their order here sets no order among the collectors, and
     * none waits for another.
     */
    init {
        viewModelScope.launch(Dispatchers.IO) {
            observeHomeUpdates(this@HomeViewModel, this)
        }
        viewModelScope.launch(Dispatchers.IO) {
            subscribeOnFinishReleasePostponedAction(this@HomeViewModel, this)
        }
        // This is the only collector started on the Main dispatcher, while the others run on IO.
        viewModelScope.launch(Dispatchers.Main) {
            PostponeActionsSaverContinuation(this@HomeViewModel, this)
        }
        viewModelScope.launch(Dispatchers.IO) {
            observePendingCancels(this@HomeViewModel, this)
        }
        // The collect call keeps this coroutine suspended for as long as the status flow stays
        // active.
        viewModelScope.launch(Dispatchers.IO) {
            observeConcurrentConsumptionErrorEvent(this@HomeViewModel)
        }
    }

    /** The current tab's router: the end-of-book screen opens in the tab, over what it shows (FinishRelease). */
    public val navigator: app.function.ThreeArgAction get() = router.subNavRouter

    /** A release finished playing: syncs progress, marks it finished and opens its end-of-book screen. */
    public fun finishRelease(releaseId: String): Unit = FinishRelease(viewModelScope, this, releaseId)()

    /**
     * The base class clears first, and then the dispatcher that the continuations observe is
     * cleared.
     */
    override fun onCleared() {
        super.onCleared()
        navContainerStateDispatcher.clear()
    }

}
