/*
 * Turns reader engine events and reader callbacks into five mutable state flows that observers
 * read through ReaderStateFlows. The engine listener is registered during construction. Load-state
 * events (ready, loading, loaded, closed, end reached, error) all go through dispatchAction, which
 * drops them while the inactive flag is set. Progress goes into errorState, the sorted table of
 * contents goes into loadingState, and the selected entry goes into configState; these bypass the
 * flag. setVisible is the only place that sets or clears the flag, and it also clears
 * publicationState.
 */
package app.reader2

import app.catalog.ActiveReaderProgress
import app.catalog.LoadState
import app.catalog.TocHolder
import app.catalog.TocSectionHolder
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.reader.ReaderItemTag
import app.reader3.ReaderCallbacks
import app.reader3.ReaderStateFlows
import app.content.ContentItem
import app.content.NavigationEntry
import app.content.ProgressInfo
import app.reader5.EventListener
import java.util.Objects
import kotlinx.coroutines.flow.MutableStateFlow
import reader2.ReaderEventListener

/**
 * Holds the reader state flows and updates them from the callbacks of the reader engine
 */
class ReaderStateHolder(engine: EventListener) : ReaderStateFlows,
    ReaderCallbacks {
    /**
     * When set, load state updates are skipped because the state was reset while the reader was active
     */
    private var inactive = false

    private val readerState = MutableStateFlow(false)
    private val publicationState = MutableStateFlow<LoadState?>(null)
    private val configState = MutableStateFlow<TocSectionHolder?>(null)

    private val errorState = MutableStateFlow<ActiveReaderProgress?>(null)
    private val loadingState = MutableStateFlow<TocHolder?>(null)

    override fun getReaderState(): MutableStateFlow<Boolean> = readerState
    override fun getPublicationState(): MutableStateFlow<LoadState?> = publicationState
    override fun getConfigState(): MutableStateFlow<TocSectionHolder?> = configState
    override fun getErrorState(): MutableStateFlow<ActiveReaderProgress?> = errorState
    override fun getLoadingState(): MutableStateFlow<TocHolder?> = loadingState

    init {
        // The flows are declared above this block, so they already exist when the engine starts
        // delivering events to the inner listener.
        engine.onEvent(EngineListener())
    }


    override fun onPublicationChanged(tag: ReaderItemTag) {
        // Like the engine's load events, this is dropped while inactive is set.
        dispatchAction(LoadState.Ready(tag))
    }

    override fun setLoading(loading: Boolean) {
        readerState.value = loading
    }

    override fun setVisible(visible: Boolean) {
        // The flag becomes true only when the reader is loading and is made visible. For example,
        // setLoading(true) then setVisible(true) sets it, and later load-state dispatches are
        // skipped until setVisible is called again with loading or visible false.
        inactive = readerState.value && visible

        // This clear does not go through dispatchAction, so it runs even when the flag has just
        // been set.
        publicationState.value = null
    }

    /**
     * Update the [publicationState] with a new action, skipped while [inactive] is set
     */
    private fun dispatchAction(action: LoadState?) {
        // While skipping, publicationState keeps whatever value it last had, which is null right
        // after setVisible.
        if (inactive) {
            LogHelper.info(
                this@ReaderStateHolder, SkippedUpdateMessage
            )
        } else {
            publicationState.value = action
        }
    }


    inner class EngineListener : ReaderEventListener {

        override fun onPageChanged(item: ContentItem?) {}

        override fun onItemDisplayed(item: ContentItem?) {}

        override fun onItemUnloaded(item: ContentItem?) {
            // Progress is cleared before the tag check, so it is cleared even when the item is
            // null.
            errorState.value = null

            item.applyToItem { dispatchAction(LoadState.Closed(it)) }
        }

        override fun onEndReached(item: ContentItem?) {
            item.applyToItem { dispatchAction(LoadState.EndReached(it)) }
        }

        override fun onItemLoadStarted(item: ContentItem?) {
            item.applyToItem { dispatchAction(LoadState.Loading(it)) }
        }

        override fun onNavigationEntrySelected(item: ContentItem, entry: NavigationEntry?) {
            configState.value = TocSectionHolder(
                item = item.tag, section = entry
            )
        }

        override fun onNavigationEntriesLoaded(item: ContentItem, list: List<NavigationEntry>) {
            loadingState.value = TocHolder(
                item = item.tag,
                toc = list.toList().sortedWith { first, second ->
                    compareValues(first.pageIndex, second.pageIndex)
                })
        }

        override fun onItemStopped(item: ContentItem?) {}

        override fun onItemLoaded(item: ContentItem?) {
            item.applyToItem { dispatchAction(LoadState.Loaded(it)) }
        }

        override fun onProgressChanged(item: ContentItem?, progress: ProgressInfo) {
            item.applyToItem {
                // A null item or tag leaves the previous progress value in place.
                errorState.value = ActiveReaderProgress(
                    tag = it,
                    currentPageIndex = progress.pageIndex,
                    selector = progress.selector,
                    pages = progress.pages,
                    ratio = progress.ratio
                )
            }
        }

        override fun onItemError(item: ContentItem?, e: DataSourceError) {
            item.applyToItem { dispatchAction(LoadState.Error(it, e)) }
        }
        private fun ContentItem?.applyToItem(action: (ReaderItemTag) -> Unit) {
            // The action runs only when both the item and its tag are non-null. Otherwise an error
            // is logged with the item's text, and the action is not run.
            takeIf(Objects::nonNull)?.tag?.let(action)
                ?: LogHelper.error(this@EngineListener) {
                    "Unable to resolve tag for item: $this"
                }
        }
    }


    /**
     * A single shared message supplier, passed to LogHelper.info each time an update is skipped.
     */
    private object SkippedUpdateMessage : () -> String {
        override fun invoke(): String {
            return "Skipping state updating. State was reset when the Reader was active"
        }
    }
}
