/*
 * Polls the handler's current item every 100 ms while the scope is active and reports n() and r()
 * from the given object. The update flag is always false.
 */
package app.playback5

import kotlinx.coroutines.isActive

class ObservePlayerProgressCoroutine(
    private val handler: ExoPlayerPlaybackHandler,
    private val state: t4.G_2
) {

    suspend operator fun invoke(scope: kotlinx.coroutines.CoroutineScope) {
        while (scope.isActive) {
            val item = handler.getCurrentItem()
            // A tick with no current item, such as during a mismatched preparation, sends nothing.
            if (item != null) {
                handler.progressTracker.sendProgressUpdate(
                    item, state.n(), state.r(), false
                )
            }
            kotlinx.coroutines.delay(100L)
        }
    }
}
