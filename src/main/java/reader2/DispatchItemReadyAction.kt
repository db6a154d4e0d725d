/*
 * Listener action that passes the captured item to the invoked listener's onItemLoaded.
 */
package reader2

import app.content.ContentItem

internal class DispatchItemReadyAction(
    private val item: ContentItem
): (ReaderEventListener) -> Unit {
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onItemLoaded(item)
    }
}
