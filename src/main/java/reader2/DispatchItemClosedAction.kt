/*
 * Listener action that passes the captured item, which may be null, to onItemUnloaded.
 */
package reader2

import app.content.ContentItem

internal class DispatchItemClosedAction(
    private val item: ContentItem?
): (ReaderEventListener) -> Unit {
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onItemUnloaded(item)
    }
}
