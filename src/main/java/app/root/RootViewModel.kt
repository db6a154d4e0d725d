package app.root

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.ActionQueue
import app.action.EventTracker
import app.base.BaseViewModel2
import app.bridge.json.ConnectivityDefault
import app.catalog.ApiClientEvent
import app.catalog.ConnectionState
import app.event.ActorEventChannel
import connectivity.ConnectivityStateFlow
import app.dispatch.LogHelper
import app.download.usecase.ControllerHolder
import app.factory.ServiceProvider
import app.function.ScreenNavigator
import app.holder.ValueHolder
import app.network.NetworkState
import app.notification.onesignal.PushRegistrar
import app.playback.PlaybackHolder
import app.release.usecase.ReleaseSyncHolder
import app.screen.FeatureDestinationProvider
import app.screen.RouterHolder
import app.selection.ResourceLoader
import app.selection.SelectionRepository
import app.session2.LogoutCoordinator
import app.session2.SessionChecker
import app.settings.ResourceFlags
import app.subscriptions.Subscriptions
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class RootViewModel(
    eventTracker: EventTracker,
    private val router: ScreenNavigator,
    private val loginRouter: FeatureDestinationProvider,
    private val preferences: ServiceProvider,
    private val settingsRepository: ControllerHolder,
    internal val sessionChecker: SessionChecker,
    private val apiClientHolder: ValueHolder,
    private val tokenStore: LogoutCoordinator,
    private val dataCache: SelectionRepository,
    private val resourceLoader: ResourceLoader,
    releaseSyncHolder: ReleaseSyncHolder,
    private val subscriptions: Subscriptions,
    sessionPlayback: PlaybackHolder,
    private val sessionRepository: RouterHolder,
    private val networkState: NetworkState,
    private val authStore: PushRegistrar,
    private val featureRouter: ResourceFlags,
    internal val savedState: SavedStateHandle,
) : BaseViewModel2(eventTracker) {
    private val loadingState = ActionQueue()
    private val errorState = ActionQueue()
    /**
     * Internal so ValidateSessionLambda can cancel the job it holds before a forced logout.
     */
    internal val validationJob = ActionQueue()
    /**
     * Collected on IO only while the LiveData has active observers.
     */
    val sessionStatus = sessionPlayback.sessionStore.observeStatus().asLiveData(Dispatchers.IO)

    private val refreshTrigger = ActorEventChannel<Unit>(0)

    init {
        // Collects for the whole life of viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            apiClientHolder.client.events
                .filter { it == ApiClientEvent.CREDENTIAL_REFRESH_ERROR }
                .collect {
                    LogHelper.error(this, CredentialsRefreshErrorLog)

                    // Launched separately so the collector keeps receiving events while a logout
                    // runs; each further error event starts another logout.
                    viewModelScope.launch(Dispatchers.IO) {
                        performForcedLogoutSafely()
                    }
                }
        }

        releaseSyncHolder.scheduler.schedulePeriodicSync()
    }

    /**
     * Only subscription work is cancelled here; the periodic release sync scheduled in init is
     * left running.
     */
    override fun onCleared() {
        subscriptions.scheduler.cancelActiveWork()
        super.onCleared()
    }

    companion object {
        /**
         * Declared as an extension so it can read the instance's private fields; it suspends until
         * each source emits once.
         */
        private suspend fun RootViewModel.isSessionValid(): Boolean {
            val isSessionValid = networkState.userProfiles
                .observeRegisteredUsers(networkState.accountProvider.current())
                .first()

            // A null first value counts as not registered, so the check fails unless the value is
            // exactly true and the flag is set.
            if (isSessionValid != true || !featureRouter.vibration) {
                return false
            }

            // An empty flow yields null, which is not CONNECTED_ACTIVE, so the check fails.
            val connectionState = ConnectivityStateFlow(
                settingsRepository.connectivity.stateSource.states(),
                ConnectivityDefault.connectionStates,
            ).firstOrNull()

            if (connectionState != ConnectionState.CONNECTED_ACTIVE) {
                return false
            }

            // Passes only when awaitUsers returns false.
            return !sessionRepository.router.awaitUsers()
        }
    }
}
