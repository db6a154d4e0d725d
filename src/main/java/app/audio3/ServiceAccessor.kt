/*
 * Reports whether playing; a transient focus loss saves this to decide auto-resume.
 */
package app.audio3

internal class ServiceAccessor(
    private val controller: TelnetroPlayerController
) : () -> Boolean {

    override fun invoke(): Boolean {
        return controller.playerListener.callbacks.isPlaying()
    }
}
