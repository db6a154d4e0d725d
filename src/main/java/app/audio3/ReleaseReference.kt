/*
 * Releases the callbacks held by MediaSessionConnector's companion, if any are set.
 */
package app.audio3

class ReleaseReference(
    private val controller: MediaSessionConnector
) : () -> Unit {

    override fun invoke() {
        MediaSessionConnector.callbacks?.release()
    }
}
