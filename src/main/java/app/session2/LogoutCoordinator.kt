/*
 * Performs sign-out as one ordered sequence of calls. It first cancels sleep mode, stops playback,
 * clears the reader's access flag, removes all downloads and clears cookies. It then drops the API
 * session, sets the runtime state to logged out, cancels release sync and resets the profile
 * navigator.
 */
package app.session2

import app.auth5.AuthRepository
import app.dispatch.LogHelper
import app.playback.progress.PlaybackController
import app.playback.progress.SleepModeController
import app.reader3.ReaderSyncManager
import app.download.DownloadController
import profile.ProfileNavigator
import sync.releases.ReleasesSyncScheduler
import runtime.GlobalRuntimeStore
import runtime.RuntimeState

class LogoutCoordinator(
    private val sleepModeController: SleepModeController,
    private val playbackController: PlaybackController,
    private val player: ReaderSyncManager,
    private val downloadController: DownloadController,
    private val userSession: AuthRepository,
    private val globalRuntimeStore: GlobalRuntimeStore,
    private val cacheCleaner: ReleasesSyncScheduler,
    private val syncManager: ProfileNavigator,
) {
    /**
     * The steps run one after another in this coroutine, so an exception in any step skips all the
     * later ones.
     */
    suspend fun logout() {
        LogHelper.info(this, LogoutMessage)
        sleepModeController.cancel()
        playbackController.stop()
        player.updateAccessFlag(false)
        downloadController.removeAllDownloads()
        userSession.cookieCleaner.clearCookies()

        // The session is cleared only after cookies have been removed.
        userSession.apiClient.setSession(null)
        globalRuntimeStore.setState(RuntimeState.LOGGED_OUT)
        cacheCleaner.cancelSync()

        syncManager.reset()
    }
}
