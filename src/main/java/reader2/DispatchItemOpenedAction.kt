/*
 * Listener action that passes the captured item to the invoked listener's onItemLoadStarted.
 */
package reader2

import app.content.ContentItem

internal class DispatchItemOpenedAction(
    private val item: ContentItem
): (ReaderEventListener) -> Unit {
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onItemLoadStarted(item)
    }
}
