/*
 * Calls the owner's cancel-download callback when one is set.
 */
package app.player

internal class PlayerCallbackInvoker(private val owner: PlayerController) :
    () -> Unit {
    override fun invoke() {
        owner.onCancelDownloadClick?.invoke()
    }
}
