/*
 * Reports a non-playing state to the session connector when invoked.
 */
package app.audio3

class PauseReference(
    private val controller: MediaSessionConnector
) : () -> Unit {

    override fun invoke() {
        controller.updatePlaybackState(false)
    }
}
