/*
 * Gates a play request. It reads the current playback item and the session's stream-only-on-Wi-Fi
 * setting, and asks the connectivity resolver whether the device is connected. When all three
 * checks hold, it logs the block, shows an error through the notifier and returns false so the
 * caller does not start playback.
 */
package app.playback

import app.catalog.ResourceType
import app.dispatch.LogHelper
import app.error.SessionExpiredError
import app.playback.progress.PlaybackStateDispatcher
import app.playback2.SessionPlaybackHolder
import connectivity.ConnectivityStateResolver
import javax.inject.Provider
import kotlinx.coroutines.flow.first

internal class ConnectivityGate(
    private val stateDispatcher: Provider<PlaybackStateDispatcher>,
    private val connectionInfo: SessionPlaybackHolder,
    private val connectivityStateResolver: ConnectivityStateResolver,
    private val notifier: PlaybackErrorNotifier
) {

    suspend fun play(): Boolean {
        // Each flow is read once with first(), so the check uses a snapshot. A null item fails the
        // first test, and the && chain then skips the remaining reads.
        val isMeteredOnlineRequest = stateDispatcher.get()
            .stateFlow()
            .first()
            .item?.series == ResourceType.ONLINE &&
            connectionInfo.sessionStore.streamOnlyOnWifi().value.first() &&
            connectivityStateResolver.isConnected()

        if (isMeteredOnlineRequest) {
            LogHelper.verbose(this, MeteredViolationLog)
            notifier.showError(SessionExpiredError())
        }

        return !isMeteredOnlineRequest
    }
}
