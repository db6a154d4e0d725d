package app.login

import app.base.BaseViewModel2
import app.event.ActorEventChannel
import app.action.ActionQueue
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.catalog.AuthResult
import app.dispatch.TraceProvider
import app.dispatch.debug
import app.download.usecase.DownloadResumeHandler
import app.download.usecase.SongDownloadSyncer
import app.function.ScreenNavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.session2.LoginRepository
import app.settings.ResourceFlags
import app.screen.DestinationFactory
import app.screen.HomeContainerScreen
import app.screen.RouteDestination
import app.user.profile.ProfileRepositoryHolder
import app.error2.DataSourceError
import common.result.Result
import error.HttpError
import manage.ManageProfileAction
import manage.ManageProfileEntryPoint

/**
 * Base ViewModel for login screens.
 *
 * Holds the login state flags and event channels, and after a successful login routes
 * to the home screen or to the manage profiles screen.
 */
abstract class BaseLoginViewModel(
    eventTracker: EventTracker,
    val router: ScreenNavigator,
    val featureRouter: ResourceFlags,
    traceProvider: TraceProvider,
    val loginRepository: LoginRepository,
    val downloadRepository: SongDownloadSyncer,
    val offlineSettings: DownloadResumeHandler,
    val consentChecker: RouterHolder,
    val sessionProvider: ProfileRepositoryHolder,
    val intentResolver: IntentResolver
) : BaseViewModel2(eventTracker) {
    val isLoggingIn: MutableLiveData<Boolean> = MutableLiveData(false)
    val isRemovingDownloads: MutableLiveData<Boolean> = MutableLiveData(false)
    val isLoading: MutableLiveData<Boolean> = MutableLiveData(false)

    val loginFailed = ActorEventChannel<Boolean>(0)
    val logoutEvents = ActorEventChannel<Unit>(0)
    val refreshEvents = ActorEventChannel<Unit>(0)

    val sessionTimer = ActionQueue()

    init {
        // Not awaited, so login can proceed while this sync is still running; it is cancelled
        // along with viewModelScope.
        viewModelScope.launch(Dispatchers.IO) {
            downloadRepository.syncSongs()
        }

        refreshEvents.postUnit()
    }

    // Goes home directly when a restart is enforced; otherwise, with multiple profiles and the
    // feature flag set, opens profile management until users exist.
    suspend fun checkSessionAndRoute(enforceRestart: Boolean) {
        if (enforceRestart) {
            runBlock { navigateToHome() }
        } else {
            // Downloads are resumed only on this path; an enforced restart skips this.
            offlineSettings.downloadController.resumeActiveDownloads()
            // The account's profiles are fetched once; a failed fetch counts as a single
            // profile. Both conditions must hold to consider profile management.
            val profiles = sessionProvider.fetchProfiles()
            // The profiles are stored too (user_profile): the screens read the signed-in profile there.
            consentChecker.router.fetchAvatars(sessionProvider.currentUserId())
            val hasMultipleProfiles = profiles is Result.Success && profiles.data.size > 1
            if (hasMultipleProfiles && featureRouter.vibration) {
                val hasExistingUsers = consentChecker.router.awaitUsers()

                // A false result opens profile management instead of home.
                if (!hasExistingUsers) {
                    runBlock { navigateToManageProfiles() }
                } else {
                    runBlock { navigateToHome() }
                }
            } else {
                runBlock { navigateToHome() }
            }
        }
    }

    /** Rejected credentials show the invalid-login dialog; any other failure the screen's error. */
    fun onLoginFailure(error: DataSourceError) {
        if (error is HttpError && error.statusCode in 400..401) logoutEvents.postUnit() else handleError(error)
    }

    /** Runs [block] on the main thread, where navigation happens. */
    suspend fun runBlock(block: suspend () -> Unit) = runSuspend(block)

    fun navigateToHome() {
        router.navigate(RouteDestination(screen = HomeContainerScreen(null)))
    }

    fun navigateToManageProfiles() {
        router.navigate(DestinationFactory.entryDestination(ManageProfileEntryPoint.LOGIN, ManageProfileAction.SELECT))
    }

    suspend fun handleLoginResult(authResult: AuthResult) {
        debug { "Auth success for user ${authResult.userId}" }
        intentResolver.resolveIntent()

        val hasDownloadsToRemove = authResult.previousUserHasDownloadedContent
        // When the previous user has downloaded content, no routing happens here and only false is
        // posted to loginFailed; any other value routes without an enforced restart.
        when (hasDownloadsToRemove) {
            true -> loginFailed.postValue(false)
            else -> checkSessionAndRoute(false)
        }
    }

}
