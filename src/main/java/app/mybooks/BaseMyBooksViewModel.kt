/*
 * Serves as the shared base for the my-books screens. It turns use-case flows into LiveData for
 * the UI: the active playback item and its state, the recent-filter book list, the navigation
 * container state and the mapped profile. It also routes a tapped release by its type. Release
 * types listed in ContentTypes.contentTypes go through ToggleOrPlayReleaseAction, which reads
 * releaseActionUseCase and posts to the four event channels here.
 * ConfirmStreamOnMeteredNetworkAction reads meteredNetworkGate before starting that same action
 * again. refreshMyBooks is the only writer of loading and brackets the cache load between true and
 * false.
 */
package app.mybooks

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.base.BaseViewModel2
import app.browse.ActivePlaybackItemViewData
import app.event.ActorEventChannel
import app.catalog.ContentTypes
import app.catalog.LibraryFilter
import app.catalog.ReleaseSelectionCriteria
import app.catalog.ReleaseType
import app.catalog.UserProfile
import app.dispatch.LogHelper
import app.function.ScreenNavigator
import app.library.BookFilterUseCase
import app.navigation.container.NavContainerStateDispatcher
import app.playback2.ActiveItemIdUseCase
import app.playback2.PlaybackItemLoader
import app.playback2.PlaybackStateUseCase
import app.presentation.mapping.ViewDataMappers
import app.profile.ui.ProfileViewData
import app.release.usecase.PlaybackStateSynchronizer
import app.release.usecase.ReleaseMapCache
import app.screen.ReleasePositionScreen
import app.screen.RouteDestination
import app.screen.DestinationFactory
import app.screen.releaseDestination
import app.user.profile.ProfileFlowFactory
import common.result.Result
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.launch
import settings.UpdateStreamOnlyOnWifiSettingUseCase

internal abstract class BaseMyBooksViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    navContainerStateDispatcher: NavContainerStateDispatcher,
    bookFilterUseCase: BookFilterUseCase,
    val downloadRepository: ReleaseMapCache,
    playbackStateUseCase: PlaybackStateUseCase,
    activeItemIdUseCase: ActiveItemIdUseCase,
    val releaseActionUseCase: PlaybackItemLoader,
    val accessChecker: PlaybackStateSynchronizer,
    val meteredNetworkGate: UpdateStreamOnlyOnWifiSettingUseCase,
    profileFlowFactory: ProfileFlowFactory,
) : BaseViewModel2(eventTracker) {

    /**
     * ToggleOrPlayReleaseAction posts to each channel for one error kind. This one carries the
     * releaseId on SessionExpiredError. The next three carry Unit for ErrorResult, for a
     * SuccessResult with isBlocking true and for ConcurrentStreamingError, in that order.
     */
    val playReleaseEvent = ActorEventChannel<String>()
    val meteredWarningEvent = ActorEventChannel<Unit>()
    val restrictedEvent = ActorEventChannel<Unit>()
    val storageFullEvent = ActorEventChannel<Unit>()

    fun performReleaseAction(releaseId: String, releaseType: ReleaseType) {
        // The contentTypes check runs first, so a type listed there never reaches the E_BOOK
        // branch; any other type is only logged and nothing is shown.
        if (releaseType in ContentTypes.contentTypes) {
            // Launched in viewModelScope on Default, so the play attempt runs off the main thread
            // and is cancelled together with the ViewModel.
            viewModelScope.launch(Dispatchers.Default) {
                ToggleOrPlayReleaseAction(this@BaseMyBooksViewModel, releaseId).invoke()
            }
        } else if (releaseType == ReleaseType.E_BOOK) {
            router.navigateTo(RouteDestination(screen = ReleasePositionScreen(releaseId, null)))
        } else {
            LogHelper.error(this, UnknownReleaseTypeMessage)
        }
    }

    /** Opens the details page of the release with [releaseId]. */
    fun navigateToReleaseDetails(releaseId: String) {
        router.navigateTo(DestinationFactory.releaseDestination(releaseId))
    }

    private object UnknownReleaseTypeMessage : () -> String {
        override fun invoke() = "Can't perform release action for unknown release type"
    }

    /**
     * Written only by refreshMyBooks through postValue, so it holds no value until the first
     * refresh.
     */
    val loading = MutableLiveData<Boolean>()

    private object ReleaseStateFactory {
        val FACTORY: suspend (String?, Boolean) -> ActivePlaybackItemViewData = { releaseId, isPlaySession ->
            ActivePlaybackItemViewData(releaseId, isPlaySession)
        }
    }

    /**
     * combine waits until both the active id and the playback state have emitted once, then
     * rebuilds the view data on every later emission of either; id "a" with state true yields
     * ActivePlaybackItemViewData("a", true).
     */
    val releaseStatus = combine(
        activeItemIdUseCase.activeItemIdFlow(),
        playbackStateUseCase.activeStateFlow(),
        ReleaseStateFactory.FACTORY
    )
        .asLiveData(Dispatchers.IO)


    /**
     * distinctUntilChanged drops a list equal to the previous one, so observers are not notified
     * again for an unchanged recent list.
     */
    val myBooksItems = bookFilterUseCase
        .observe(ReleaseSelectionCriteria(LibraryFilter.RecentFilter))
        .distinctUntilChanged()
        .asLiveData(Dispatchers.IO)

    /**
     * No dispatcher is passed here, unlike the other streams, so collection runs in asLiveData's
     * default context.
     */
    val navContainerState = navContainerStateDispatcher.stateFlow().asLiveData()

    @Suppress("OPT_IN_USAGE")
    private class MappedReleaseFlow(private val source: Flow<UserProfile?>) : Flow<ProfileViewData?> {
        override suspend fun collect(collector: FlowCollector<ProfileViewData?>) =
            source.collect(MappedReleaseCollector(collector))

        class MappedReleaseCollector(private val collector: FlowCollector<ProfileViewData?>) :
            FlowCollector<UserProfile?> {
            override suspend fun emit(value: UserProfile?) {
                // A missing profile is passed on as null
                val mapped = value?.let { ViewDataMappers.releaseItemMapper(it, null) }
                collector.emit(mapped)
            }
        }
    }

    /**
     * distinctUntilChanged sits before the mapping, so a repeated equal profile is neither mapped
     * again nor emitted.
     */
    val coverImage = profileFlowFactory
        .createProfileFlow()
        .distinctUntilChanged()
        .let(::MappedReleaseFlow)
        .asLiveData(Dispatchers.IO)

    /**
     * loading is reset in finally, so it returns to false even if the fetch throws or the
     * coroutine is cancelled. postValue is used because this may run off the main thread.
     */
    suspend fun refreshMyBooks() {
        // Runs before the try, so if it throws, loading is never posted true and the finally block
        // does not run.
        accessChecker.syncState()
        try {
            loading.postValue(true)
            val result = downloadRepository.load(LibraryFilter.RecentFilter)
            // State is synced a second time only after a successful load; an Error goes to
            // handleError and is not rethrown.
            if (result is Result.Success<*>) {
                accessChecker.syncState()
            }
            if (result is Result.Error) {
                handleError(result.error)
            }
        } finally {
            loading.postValue(false)
        }
    }
}
