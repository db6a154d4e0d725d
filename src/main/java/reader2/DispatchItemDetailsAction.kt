package reader2

import app.content.ContentItem
import app.content.ProgressInfo

internal class DispatchItemDetailsAction(
    private val item: ContentItem,
    private val details: ProgressInfo
): (ReaderEventListener) -> Unit {
    /**
     * Passes the item with its captured ProgressInfo to onProgressChanged.
     */
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onProgressChanged(item, details)
    }
}
