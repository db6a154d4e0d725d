/*
 * Bundles a state dispatcher and an optional playback source with a coroutine scope on
 * Dispatchers.Default under a SupervisorJob, so one failing child leaves its siblings running.
 */
package app.playback

import app.playback.progress.PlaybackStateDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

internal class PlaybackStateHolder(
    val stateDispatcher: PlaybackStateDispatcher,
    val playbackSource: PlaybackSource?,
) {

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
}
