/*
 * Runs a listener action on each listener in the registry, in iteration order. dispatchItemResult
 * uses this path to report item errors through onItemError.
 */
package reader2

import app.content.ContentItem
import app.error2.DataSourceError

class ListenersDispatcher(private val listenersHolder: ReaderListenerRegistry) {
    fun dispatch(
        action: (ReaderEventListener) -> Unit
    ) {
        for (listener in listenersHolder.listeners) {
            action(listener)
        }
    }

    fun dispatchItemResult(item: ContentItem, e: DataSourceError) {
        dispatch { it.onItemError(item, e) }
    }
}
