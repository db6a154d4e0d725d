package app.login

import app.dispatch.ItemSearchBinding
import app.dispatch.SessionProvider
import app.dispatch.TraceProvider
import app.download.usecase.DownloadResumeHandler
import app.download.usecase.SongDownloadSyncer
import app.settings.ResourceFlags
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.playback6.ContextHolder
import downloads.DownloadManager
import app.holder.ReaderWrapper
import app.function.ScreenNavigator
import app.session2.LoginRepository
import session.SessionManager
import app.action.EventTracker
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Every dependency is passed unchanged to BaseLoginViewModel.
 */
class LoginViewModel(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    featureRouter: ResourceFlags,
    itemSearchBinding: ItemSearchBinding,
    traceProvider: TraceProvider,
    sessionStore: LoginRepository,
    settingsRepository: SessionManager,
    readerWrapper: ReaderWrapper,
    contextHolder: ContextHolder,
    downloadPolicy: DownloadManager,
    songDownloadSyncer: SongDownloadSyncer,
    downloadResumeHandler: DownloadResumeHandler,
    routerHolder: RouterHolder,
    authRepository: SessionProvider,
    intentResolver: IntentResolver
) : BaseLoginViewModel(eventTracker, router, featureRouter, itemSearchBinding, traceProvider,
    sessionStore, settingsRepository, readerWrapper, contextHolder, downloadPolicy,
    songDownloadSyncer, downloadResumeHandler, routerHolder, authRepository, intentResolver) {
    /**
     * Gives the fragment public access to the navigator, which it uses to open the help link.
     */
    val router6: ScreenNavigator = router

    /** The partner login: fetches the login context and opens the partner's page. */
    suspend fun loginWithPartnerIdContinuation() = LoginWithPartnerIdContinuation(this).invoke()

    /** The conflict dialog's retry: removes the other user's downloads, then completes the login. */
    fun removeDownloadsAndLogin(enforceRestart: Boolean) {
        viewModelScope.launch(Dispatchers.IO) { RemovedDownloadsAndLoginContinuation(this@LoginViewModel, enforceRestart).invoke() }
    }
}
