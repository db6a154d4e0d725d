/*
 * Ties the app's root screen to the health of the user session. When the view model is created, it
 * starts listening for credential-refresh errors from the API client and starts periodic release
 * sync. Each refresh error triggers a forced logout in its own coroutine, and a failed logout is
 * only logged. The suspend entry points are called by the host and hand off to the cold-start,
 * validation, deep-link and collector helpers. The companion check `isSessionValid` needs four
 * conditions to pass in order: a registered user, the `vibration` flag, an active connection, and
 * a router that reports no pending users.
 */
package app.root

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.action.ActionQueue
import app.action.EventTracker
import app.base.BaseViewModel2
import app.mapping.ConnectionStateMapper
import app.auth2.ApiClient
import app.catalog.ApiClientEvent
import app.catalog.ConnectionState
import app.event.ActorEventChannel
import connectivity.ConnectivityDependencies
import connectivity.ConnectivityStateFlow
import app.dispatch.LogHelper
import app.download.usecase.ControllerHolder
import app.factory.ServiceProvider
import app.function.ScreenNavigator
import app.playback.ValueHolder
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
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class RootViewModel(
    eventTracker: EventTracker,
    @JvmField internal val router: ScreenNavigator,
    internal val loginRouter: FeatureDestinationProvider,
    internal val preferences: ServiceProvider,
    private val settingsRepository: ControllerHolder,
    internal val sessionChecker: SessionChecker,
    private val apiClientHolder: ValueHolder,
    internal val tokenStore: LogoutCoordinator,
    internal val dataCache: SelectionRepository,
    internal val resourceLoader: ResourceLoader,
    releaseSyncHolder: ReleaseSyncHolder,
    private val subscriptions: Subscriptions,
    sessionPlayback: PlaybackHolder,
    private val sessionRepository: RouterHolder,
    private val networkState: NetworkState,
    internal val authStore: PushRegistrar,
    private val featureRouter: ResourceFlags,
    internal val savedState: SavedStateHandle,
) : BaseViewModel2(eventTracker) {
    val loadingState = ActionQueue()
    val errorState = ActionQueue()
    /**
     * ValidateSessionLambda calls `get()?.cancel()` on this queue just before it launches a forced
     * logout.
     */
    internal val validationJob = ActionQueue()
    /**
     * The status flow is collected on Dispatchers.IO and exposed as LiveData for observers.
     */
    val sessionStatus = sessionPlayback.sessionStore.observeStatus().asLiveData(Dispatchers.IO)

    val refreshTrigger = ActorEventChannel<Unit>(0)

    init {
        // The cast requires `apiClientHolder.value` to be an ApiClient, or this coroutine throws
        // as soon as it starts; collection then lasts as long as viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            (apiClientHolder.value as ApiClient).events
                .filter { it == ApiClientEvent.CREDENTIAL_REFRESH_ERROR }
                .collect {
                    LogHelper.error(this, CredentialsRefreshErrorLog)

                    // The logout runs in a separate coroutine, so `collect` is not held up and
                    // later refresh errors are still received while a logout is running.
                    viewModelScope.launch(Dispatchers.IO) {
                        performForcedLogoutSafely()
                    }
                }
        }

        // Scheduled once for each view model instance, from the constructor.
        releaseSyncHolder.scheduler.schedulePeriodicSync()
    }

    /** Cold start: stores the session status and opens the first screen (ColdStartCoroutine). */
    suspend fun restoreSession() = coldStart()

    /** After recreation: forces a logout if the session died meanwhile (ValidateSessionLambda). */
    suspend fun validateSession() = coroutineScope { with(ValidateSessionLambda(this@RootViewModel)) { invoke() } }

    fun applyDeepLink(url: Uri) = handleDeepLink(url)

    /** Saves each change of the session status while the activity is in front. */
    suspend fun collectLoadingState() = coroutineScope { observeSessionStatus(this) }

    /** Opens the root screen again for each deep-link action while the activity is in front. */
    suspend fun collectErrorState() = coroutineScope { observeDeepLinkActions(this) }

    internal suspend fun privateValid() = isSessionValid()

    internal suspend fun navigateToManageProfiles() {
        NavigateToManageProfilesContinuation(this, null).invoke(null)
    }

    /** Logs out; a failure is logged, not thrown, so the collector of refresh errors keeps running. */
    internal suspend fun performForcedLogoutSafely() {
        try {
            logout()
        } catch (e: Exception) {
            LogHelper.error(this, e) { "Forced logout failed" }
        }
    }

    override fun onCleared() {
        // Active subscription work is cancelled before the base class clears its own state.
        subscriptions.scheduler.cancelActiveWork()
        super.onCleared()
    }

    companion object {
        @JvmStatic
        @JvmName("isSessionValid")
        internal suspend fun RootViewModel.isSessionValid(): Boolean {
            // Takes the first emission for the current account; the result is nullable, so only an
            // exact `true` passes the next check.
            val isSessionValid = networkState.userProfiles
                .observeRegisteredUsers(networkState.accountProvider.current())
                .first()

            // Either a `false`/`null` user result or a disabled `vibration` flag returns false
            // without querying connectivity.
            if (isSessionValid != true || !featureRouter.vibration) {
                return false
            }

            // `firstOrNull` yields null if the state flow completes without emitting, and null
            // fails the CONNECTED_ACTIVE check below.
            val connectionState = ConnectivityStateFlow(
                (settingsRepository.controller as ConnectivityDependencies).connectivityDispatcher.states(),
                ConnectionStateMapper,
            ).firstOrNull()

            if (connectionState != ConnectionState.CONNECTED_ACTIVE) {
                return false
            }

            // For example, user `true`, flag on, CONNECTED_ACTIVE and `awaitUsers()` returning
            // false give true; if `awaitUsers()` returns true, the result is false.
            return !sessionRepository.router.awaitUsers()
        }
    }
}
