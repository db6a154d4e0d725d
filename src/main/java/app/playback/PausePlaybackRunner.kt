/*
 * Pauses the controller's router on the main dispatcher and suspends until that call returns.
 */
package app.playback

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun PausePlaybackRunner(
    controller: BeatPlaybackController,
) {
    val router = controller.router
    withContext(Dispatchers.Main) {
        router.pause()
    }
}
