/*
 * Callback whose kind picks its action: 0 shows the fragment's online access error, and any other
 * kind reports value as an updated content item to the listener argument.
 */
package app.player

import content.ContentItem
import no.rensavo.presentation.player.FullScreenPlayerFragment
import presentation.fragment.showOnlineAccessError
import reader2.ReaderEventListener

class PlayerDispatchHandler(
    private val value: Any,
    private val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind) {
            0 -> { (value as FullScreenPlayerFragment).showOnlineAccessError() }
            else -> { (p1 as ReaderEventListener).onContentItemUpdated(value as ContentItem) }
        }
    }
}
