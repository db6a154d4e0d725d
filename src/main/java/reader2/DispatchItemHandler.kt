package reader2

import app.content.ContentItem

internal class DispatchItemHandler(
    private val item: ContentItem?
): (ReaderEventListener) -> Unit {
    /**
     * Forwards the captured item to each listener's onItemDisplayed (the reader is ready).
     */
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onItemDisplayed(item)
    }
}
