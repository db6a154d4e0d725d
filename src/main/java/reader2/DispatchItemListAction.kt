package reader2

import app.content.ContentItem
import app.content.NavigationEntry

internal class DispatchItemListAction(
    private val item: ContentItem,
    private val items: List<NavigationEntry>
): (ReaderEventListener) -> Unit {
    /**
     * Passes the item and the captured entry list to onNavigationEntriesLoaded.
     */
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onNavigationEntriesLoaded(item, items)
    }
}
