package app.login

import core.AuthRepository
import core.ItemSearchBinding
import app.dispatch.TraceProvider
import app.download.usecase.DownloadResumeHandler
import app.download.usecase.SongDownloadSyncer
import app.settings.ResourceFlags
import app.screen.IntentResolver
import app.screen.RouterHolder
import app.playback6.ContextHolder
import policy.DownloadPolicy
import app.holder.ReaderWrapper
import app.function.ScreenNavigator
import session.SessionStore
import settings.SettingsRepository
import app.action.EventTracker

/**
 * Every dependency is passed unchanged to BaseLoginViewModel.
 */
class LoginViewModel(
    eventTracker: EventTracker,
    router: ScreenNavigator,
    featureRouter: ResourceFlags,
    itemSearchBinding: ItemSearchBinding,
    traceProvider: TraceProvider,
    sessionStore: SessionStore,
    settingsRepository: SettingsRepository,
    readerWrapper: ReaderWrapper,
    contextHolder: ContextHolder,
    downloadPolicy: DownloadPolicy,
    songDownloadSyncer: SongDownloadSyncer,
    downloadResumeHandler: DownloadResumeHandler,
    routerHolder: RouterHolder,
    authRepository: AuthRepository,
    intentResolver: IntentResolver
) : BaseLoginViewModel(eventTracker, router, featureRouter, itemSearchBinding, traceProvider,
    sessionStore, settingsRepository, readerWrapper, contextHolder, downloadPolicy,
    songDownloadSyncer, downloadResumeHandler, routerHolder, authRepository, intentResolver) {
    /**
     * Gives the fragment public access to the navigator, which it uses to open the help link.
     */
    val router6: ScreenNavigator = router
}
