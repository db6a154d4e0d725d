/*
 * Pauses on focus loss: clears play-when-ready, pauses the owner's audio delegate, then refreshes
 * session state.
 */
package app.audio3

internal class PauseAction(
    private val controller: TelnetroPlayerController
) : () -> Unit {

    override fun invoke() {
        controller.player?.playWhenReady = false
        controller.playerListener.callbacks.owner.audioPlayerDelegate.pause()
        controller.notifyStateChanged()
    }
}
