/*
 * Listener action that passes the captured item, which may be null, to onPageChanged.
 */
package reader2

import app.content.ContentItem

internal class DispatchItemUpdatedAction(
    private val item: ContentItem?
): (ReaderEventListener) -> Unit {
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onPageChanged(item)
    }
}
