/*
 * Stops playback on the controller's playbackDatabase, switching to the main dispatcher and
 * suspending until stopPlayback returns.
 */
package app.playback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal class StopPlaybackCoroutine(
    private val controller: PlaybackController3,
) : suspend () -> Unit {
    override suspend fun invoke() {
        val coordinator = controller.playbackDatabase

        withContext(Dispatchers.Main) {
            coordinator.stopPlayback()
        }
    }
}
