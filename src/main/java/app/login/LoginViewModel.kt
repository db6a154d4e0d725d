/*
 * Passes every dependency straight to BaseLoginViewModel and adds two login entry points, each
 * delegating to a continuation object built around this view model. The partner login is a suspend
 * call, so the caller picks its dispatcher. The download-removal retry launches its own IO
 * coroutine, so plain callbacks can call it.
 */
package app.login

import app.dispatch.TraceProvider
import app.download.usecase.DownloadResumeHandler
import app.download.usecase.SongDownloadSyncer
import app.settings.ResourceFlags
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.function.ScreenNavigator
import app.session2.LoginRepository
import app.user.profile.ProfileRepositoryHolder
import app.action.EventTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class LoginViewModel(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    featureRouter: ResourceFlags,
    traceProvider: TraceProvider,
    sessionStore: LoginRepository,
    songDownloadSyncer: SongDownloadSyncer,
    downloadResumeHandler: DownloadResumeHandler,
    routerHolder: RouterHolder,
    authRepository: ProfileRepositoryHolder,
    intentResolver: IntentResolver
) : BaseLoginViewModel(eventTracker, router, featureRouter, traceProvider,
    sessionStore, songDownloadSyncer, downloadResumeHandler, routerHolder, authRepository, intentResolver) {
    /**
     * The fragment navigates to the help link through this navigator.
     */
    val router6: ScreenNavigator = router

    /** The partner login: fetches the login context and opens the partner's page. */
    suspend fun loginWithPartnerIdContinuation() = LoginWithPartnerIdContinuation(this).invoke()

    /** The conflict dialog's retry: removes the other user's downloads, then completes the login. */
    fun removeDownloadsAndLogin(enforceRestart: Boolean) {
        // Runs in the view model's scope, so the work outlives the calling view and is cancelled
        // only when the view model is cleared.
        viewModelScope.launch(Dispatchers.IO) { RemovedDownloadsAndLoginContinuation(this@LoginViewModel, enforceRestart).invoke() }
    }
}
