/*
 * Switching first stops download sync and clears cached assets, then asks the auth holder to
 * switch. Only a successful switch triggers the refresh, and the credential result is returned
 * either way. The refresh reads the new user id from the second holder, then runs nine independent
 * tasks in one child scope, so the call suspends until all of them are done.
 */
package app.user.profile

import app.action.EventTracker
import app.action.UserAction
import app.auth3.OAuthCredential
import app.cache.AssetCache
import app.download.DownloadController
import app.playback.progress.PlaybackController
import app.playback.progress.SleepModeController
import app.reader3.ReaderSyncManager
import app.runtime.GlobalRuntimeStore
import sync.releases.ReleasesSyncScheduler
import app.userprofile.UserAvatarRepository
import common.result.Result
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Switches the active user profile. After a successful switch, the per-user state is
 * refreshed by running a set of tasks concurrently.
 */
class SwitchUserProfileUseCase(
    private val authRepository: ProfileRepositoryHolder,
    private val assetCache: AssetCache,
    private val eventTracker: EventTracker,
    private val downloadController: DownloadController,
    val profileRepository: UserAvatarRepository,
    private val profileDataSource: ProfileRepositoryHolder,
    val profileSettingsRepository: UserProfileSettingsRepository,
    private val playbackController: PlaybackController,
    val sleepModeController: SleepModeController,
    val globalRuntimeStore: GlobalRuntimeStore,
    private val releasesSyncScheduler: ReleasesSyncScheduler,
    private val readerSyncManager: ReaderSyncManager,
) {
    suspend fun switchUser(userId: String): Result<OAuthCredential> {
        // These two steps and the tracking run before the switch is attempted, so they take effect
        // even when the switch fails.
        downloadController.cancelSync()
        assetCache.clearAssetCache()
        eventTracker.track(UserAction.ChangeProfile(userId))
        val result =
            authRepository.switchTo(userId)
        if (result is Result.Success) {
            onUserSwitchedSuccessfully()
        }
        return result
    }

    suspend fun onUserSwitchedSuccessfully() {
        // The id is taken once after the switch and shared by every task below.
        val userId = profileDataSource.getUserIdFlow().first()
        val tasks =
            arrayOf<suspend () -> Unit>(
                { profileRepository.fetchAvatars(userId) },
                { profileSettingsRepository.loadUserTrackingIds(userId) },
                { playbackController.pauseForSessionSwitch() },
                { sleepModeController.cancelSleepTimer() },
                { globalRuntimeStore.clear() },
                { releasesSyncScheduler.schedulePeriodicSync() },
                { downloadController.refreshDownloads() },
                { readerSyncManager.sync() },
                { playbackController.restoreLastPlayback() },
            )
        // Runs all tasks concurrently and returns once every one of them has completed.
        withContext(coroutineContext) {
            // Tasks are launched in array order but may interleave, so none can rely on another
            // having finished. Under structured concurrency, a task that throws cancels the rest,
            // and the exception leaves onUserSwitchedSuccessfully.
            tasks.forEach { task -> launch { task() } }
        }
    }
}

/** The reader's part of a switch: its last-read release is synced for the profile switched to. */
private suspend fun ReaderSyncManager.sync() = synchronizeState()
