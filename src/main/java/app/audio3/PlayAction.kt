/*
 * Runs when focus is granted: sets play-when-ready, then refreshes session state.
 */
package app.audio3

internal class PlayAction(
    private val controller: TelnetroPlayerController
) : () -> Unit {

    override fun invoke() {
        controller.player?.playWhenReady = true
        controller.notifyStateChanged()
    }
}
