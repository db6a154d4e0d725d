/*
 * Submits the stored track to the tracker's player engine from position 0 with playWhenReady set,
 * so playback begins as soon as the engine is ready rather than waiting paused.
 */
package app.playback

import kotlinx.coroutines.CoroutineScope
import player.PlayerEngineItem

class ReleasePreviewSubmitAction(
    private val tracker: PlaybackController4,
    private val track: PlayerEngineItem,
    private val listener: PlaybackController4.PreviewPlaybackSubmitCommand
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        tracker.playerEngine.submit(
            item = track,
            positionMs = 0L,
            playWhenReady = true
        )
    }
}
