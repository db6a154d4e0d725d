/*
 * Syncs the player and reader with the last consumed release, but only when neither playback nor
 * the reader is active. It reads each state flow's current value once. After that it looks up the
 * release id and its stored type, and resets or stops the player and reader to match.
 */
package app.release.usecase

import app.catalog.ContentTypes
import app.catalog.PlaybackStates
import app.catalog.ReleaseType
import app.dispatch.LogHelper
import app.navigation2.SessionNavigationHolder
import app.playback.progress.PlaybackController
import app.playback.progress.PlaybackStateDispatcher
import app.reader3.ReaderStateFlows
import app.reader3.ReaderSyncManager
import app.release.ReleaseRepositoryImpl
import kotlinx.coroutines.flow.first

class PlaybackStateSynchronizer(
    private val playbackController: PlaybackController,
    private val readerController: ReaderSyncManager,
    private val readerStateDispatcher: ReaderStateFlows,
    private val repository: ReleaseRepositoryImpl,
    private val dispatchers: SessionNavigationHolder,
    private val playbackStateDispatcher: PlaybackStateDispatcher,
) {

    suspend fun syncState() {
        val playing = PlaybackStates.activeStates.let {
            playbackStateDispatcher.stateFlow().first().state in it
        }
        // The reader flow's first value is cast to Boolean, and any other value throws
        // ClassCastException.
        val reading = readerStateDispatcher.readerState.first() as Boolean
        // Either activity alone is enough to skip the whole sync.
        if (playing || reading) {
            LogHelper.verbose(this, SkippingSubmissionMessage)
            return
        }

        val releaseId = dispatchers.createNavigationState().first().let { repository.fetchReleaseId(it) }
        val lastReleaseType = releaseId?.let { repository.dataStore.readReleaseType(it) }
        // Branches are tried in order, so a type listed in ContentTypes.contentTypes clears the
        // reader access flag and resets playback before E_BOOK is considered.
        when (lastReleaseType) {
            in ContentTypes.contentTypes -> {
                readerController.updateAccessFlag(false)
                playbackController.reset()
            }
            ReleaseType.E_BOOK -> {
                playbackController.stop()
                readerController.synchronizeState()
            }
            null -> LogHelper.verbose(this, NoLastReleaseMessage)
            else -> LogHelper.error(this, UnknownReleaseTypeMessage(lastReleaseType))
        }
    }
}
