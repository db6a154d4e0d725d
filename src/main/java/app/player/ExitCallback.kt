/*
 * Calls the controller's onRemoveDownloadClick handler and does nothing when it is null.
 */
package app.player

class ExitCallback(
    private val owner: PlayerController
) : Function0<Unit> {
    override fun invoke() {
        owner.onRemoveDownloadClick?.invoke()
    }
}
