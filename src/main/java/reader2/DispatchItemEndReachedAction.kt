package reader2

import app.content.ContentItem

/** Listener action that reports the end of the item's publication. */
internal class DispatchItemEndReachedAction(
    private val item: ContentItem
): (ReaderEventListener) -> Unit {
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onEndReached(item)
    }
}
