/*
 * Callback whose kind picks its action: 0 shows the fragment's concurrent consumption error, and
 * any other kind reports value as an added content item to the listener argument.
 */
package app.player

import content.ContentItem
import no.rensavo.presentation.player.FullScreenPlayerFragment
import presentation.fragment.showConcurrentConsumptionError
import reader2.ReaderEventListener

class PlayerActionHandler(
    private val value: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { (value as FullScreenPlayerFragment).showConcurrentConsumptionError() }
            else -> { (p1 as ReaderEventListener).onContentItemAdded(value as ContentItem) }
        }
    }
}
