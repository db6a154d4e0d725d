package app.login

import downloads.DownloadManager
import session.SessionManager
import app.base.BaseViewModel2
import app.event.ActorEventChannel
import app.action.ActionQueue
import kotlinx.coroutines.flow.first
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.action.EventTracker
import app.catalog.AuthResult
import app.dispatch.ItemSearchBinding
import app.dispatch.SessionProvider
import app.dispatch.TraceProvider
import app.dispatch.debug
import app.download.usecase.DownloadResumeHandler
import app.download.usecase.SongDownloadSyncer
import app.function.ScreenNavigator
import app.holder.ReaderWrapper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.playback6.ContextHolder
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.session2.LoginRepository
import app.settings.ResourceFlags
import utils.orFalse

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
    bindingHelper: ItemSearchBinding,
    traceProvider: TraceProvider,
    val loginRepository: LoginRepository,
    val sessionManager: SessionManager,
    val loginUseCase: ReaderWrapper,
    val userStore: ContextHolder,
    val downloadManager: DownloadManager,
    val downloadRepository: SongDownloadSyncer,
    val offlineSettings: DownloadResumeHandler,
    val consentChecker: RouterHolder,
    val sessionProvider: SessionProvider,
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
            offlineSettings.downloadController.resumeDownloads()
            // first() suspends until the flow emits and uses only that first value.
            val hasMultipleProfiles = sessionProvider.profileRepository
                .hasMultipleProfiles(sessionProvider.userSource.currentUser())
                .first()
            // A null profile answer counts as a single profile; both conditions must hold to
            // consider profile management.
            if (hasMultipleProfiles.orFalse() && featureRouter.vibration) {
                val hasExistingUsers = consentChecker.usersRepository.waitUntilUsersExist()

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
