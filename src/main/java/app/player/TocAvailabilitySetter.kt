/*
 * Sets whether a table of contents is available, then signals a TOC_AVAILABILITY change.
 */
package app.player

class TocAvailabilitySetter(
    private val notifier: PlayerStateNotifier
) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        notifier.tocAvailable = p1
        notifier.notifyChanged(PlayerStateNotifier.Change.TOC_AVAILABILITY)
    }
}
