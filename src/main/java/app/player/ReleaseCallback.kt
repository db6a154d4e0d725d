/*
 * Calls the controller's onDownloadClick handler when one is set.
 */
package app.player

class ReleaseCallback(
    private val owner: PlayerController
) : Function0<Unit> {
    override fun invoke() {
        owner.onDownloadClick?.invoke()
    }
}
