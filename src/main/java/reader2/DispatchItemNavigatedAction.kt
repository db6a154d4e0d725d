package reader2

import app.content.ContentItem
import app.content.NavigationEntry

internal class DispatchItemNavigatedAction(
    private val item: ContentItem,
    private val state: NavigationEntry?
): (ReaderEventListener) -> Unit {
    /**
     * Passes the item and its captured NavigationEntry to onNavigationEntrySelected.
     */
    override operator fun invoke(listener: ReaderEventListener) {
        listener.onNavigationEntrySelected(item, state)
    }
}
