/*
 * Stores the new playback progress on the notifier before signalling a PROGRESS change, so
 * listeners see the new value.
 */
package app.player

import app.playback.progress.PlaybackProgress

class ProgressUpdateHandler(
    private val notifier: PlayerStateNotifier
) : (PlaybackProgress) -> Unit {
    override fun invoke(p1: PlaybackProgress) {
        notifier.progress = p1
        notifier.notifyChanged(PlayerStateNotifier.Change.PROGRESS)
    }
}
