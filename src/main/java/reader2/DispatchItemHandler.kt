package reader2

import app.content.ContentItem

internal class DispatchItemHandler(
    private val item: ContentItem
): (ReaderEventListener) -> Unit {
    /**
     * Forwards the captured item to each listener's onItemHandler.
     */
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onItemHandler(item)
    }
}
