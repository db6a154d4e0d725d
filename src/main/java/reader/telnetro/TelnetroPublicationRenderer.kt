/*
 * Drives a reading-system engine for one content item. It holds the open publication, current
 * item, theme and annotations, and turns engine callbacks into dispatcher actions. The click,
 * navigation-intent, timeline and navigation-state listeners are exposed as fields to register
 * with the engine. A timeline recalculation starts a navigation fetch whose result fills
 * timelineState; a visible-range change updates the current navigation entry and dispatches
 * progress. Seeks go through seekTo or seekToPosition, and failures go to reportError, which
 * reaches the dispatcher only while currentItem is set. Background work runs in renderScope, whose
 * SupervisorJob keeps one failed child from cancelling the others.
 */
package reader.telnetro

import android.net.Uri
import android.view.View
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.holder.ReaderWrapper
import locator.ContentLocator
import app.content.ContentItem
import app.content.ProgressInfo
import app.reader.state.NavigationState
import app.storage.counters.AgentIdCounter
import app.theme.Theme
import app.theme.toHex
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.EngineEventTargetFrameworkComponent
import com.telnetro.readingsystem.base.MouseEngineEventData
import com.telnetro.readingsystem.base.NavigationAction
import com.telnetro.readingsystem.base.NavigationEndedEngineEventData
import com.telnetro.readingsystem.base.NavigationIntentEngineEventData
import com.telnetro.readingsystem.base.NavigationStartedEngineEventData
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.ReaderDocumentEventState
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderViewAnnotation
import com.telnetro.readingsystem.base.ReaderViewAnnotationOptions
import com.telnetro.readingsystem.base.ReadingSystemEngine
import com.telnetro.readingsystem.listener.OnMouseEventListener
import com.telnetro.readingsystem.listener.OnNavigationIntentEventListener
import com.telnetro.readingsystem.listener.OnNavigationStateChangedListener
import com.telnetro.readingsystem.listener.OnPageProgressionTimelineEventListener
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import reader2.DispatchItemDetailsAction
import reader2.DispatchItemEndReachedAction
import reader2.DispatchItemNavigatedAction
import reader2.DispatchItemOpenedAction
import reader2.DispatchItemReadyAction
import reader2.LinkHandler
import reader2.ListenersDispatcher
import reader2.SeekToPositionException
import reader2.UriListener

internal class TelnetroPublicationRenderer(
    internal val engine: ReadingSystemEngine,
    internal val dispatcher: ListenersDispatcher,
    internal val resources: ReaderWrapper
) {

    // region publication state
    internal var currentItem: ContentItem? = null

    /**
     * The last fully applied theme; applyTheme compares its customFont to decide whether to reload
     * the font. While this is null, a font is loaded unless the new theme's font is also null.
     */
    internal var theme: Theme? = null

    // null while no publication is initialized
    internal var publication: ReaderPublication? = null

    internal var publicationJob: Job? = null

    // The theme being applied (TelnetroReaderController.applyBackgroundColor); a newer theme cancels it.
    internal var themeJob: Job? = null

    // The names TelnetroReaderController uses for members of this renderer.
    internal val scope: CoroutineScope get() = renderScope
    /**
     * Alias of clickHandler: reads and writes go to the same property, so setting either one
     * changes where clicks are forwarded.
     */
    internal var clickTarget: Pair<View.OnClickListener?, View>?
        get() = clickHandler
        set(value) { clickHandler = value }
    internal val mouseEventListener: OnMouseEventListener get() = clickListener
    internal val pageProgressionTimelineListener: OnPageProgressionTimelineEventListener get() = timelineListener
    internal val navigationIntentListener: OnNavigationIntentEventListener get() = navigationListener
    /**
     * Same as seekTo: a failure is reported through reportError rather than thrown.
     */
    internal fun seekToLocator(entryLocator: ContentLocator) = seekTo(entryLocator)

    /** Renders publication for item (RenderPublicationCoroutine), starting at startKey. */
    internal suspend fun openPublication(item: ContentItem, publication: ReaderPublication, useFlipBook: Boolean, startKey: String?) =
        RenderPublicationCoroutine(this, item, publication, useFlipBook, startKey).invoke()

    /**
     * The callback and the view passed to it on a click; a null pair or a null callback turns
     * clicks into no-ops.
     */
    internal var clickHandler: Pair<View.OnClickListener?, View>? = null

    /**
     * Receives external links; while this is null, non-internal navigation intents are dropped.
     */
    internal var uriCallback: UriListener? = null

    internal var linkHandler: LinkHandler? = null

    /**
     * The annotations that applyAnnotationTheme recolors. The list is not synchronized; applyTheme
     * iterates it on the main thread.
     */
    internal val annotations = mutableListOf<ReaderViewAnnotation>()
    // endregion

    // region simple rendering listeners
    internal val renderScope = CoroutineScope(SupervisorJob() + CoroutineName("TelnetroPublicationRenderer"))

    // Click override
    internal val clickListener = object : OnMouseEventListener {
        // Forwards only plain clicks. Clicks on annotations, and clicks whose default the document
        // prevented, never reach clickHandler.
        override fun onClick(event: MouseEngineEventData) {
            if (event.target?.frameworkComponent != EngineEventTargetFrameworkComponent.READER_VIEW_ANNOTATION &&
                event.type == EngineEventDataType.CLICK &&
                event.readerDocumentEventState != ReaderDocumentEventState.DEFAULT_PREVENTED
            ) {
                // Forward click
                clickHandler?.let { (callback, view) ->
                    callback?.onClick(view)
                }
            }
        }
    }

    // Link processing
    internal val navigationListener = object : OnNavigationIntentEventListener {
        override fun onNavigationIntent(navigationIntentEvent: NavigationIntentEngineEventData) {
            // Internal links seek within the publication. Any other link is parsed into a Uri and
            // handed to uriCallback.
            if (navigationIntentEvent.internalNavigation) {
                seekTo(navigationIntentEvent.locator)
            } else {
                uriCallback?.onUri(Uri.parse(navigationIntentEvent.locator.url))
            }
        }
    }

    // Progress processing
    internal inner class PageTimelineListener : OnPageProgressionTimelineEventListener {
        override fun onPageProgressionTimelineRecalculating(progression: Double) {
            // Only logs; the progression is formatted to three decimals, so 0.12345 is logged as
            // 0.123.
            LogHelper.debug(this) {
                "Publication progress recalculation for item ${currentItem.hashCode()}: ${String.format("%.3f", progression)}"
            }
        }

        override fun onPageProgressionTimelineRecalculated(timeline: PageProgressionTimeline) {
            // Stores the new timeline, then asks the publication for its navigation.
            // NavigationCallback builds entries against this same timeline, and
            // TocLoadErrorHandler receives failures. Nothing is fetched while publication is null.
            timelineState.timeline = timeline
            publication?.let {
                it.fetchPublicationNavigation(
                    NavigationCallback(this@TelnetroPublicationRenderer, timeline, it),
                    TocLoadErrorHandler(this@TelnetroPublicationRenderer)
                )
            }
        }

        override fun onPageProgressionTimelineVisibleRangeChanged(timeline: PageProgressionTimeline) {
            timelineState.timeline = timeline
            // The page index at the end of the visible range serves as the current page for both
            // the current-entry lookup and the reported progress.
            val pageIndex = timeline.visibleTimelineRange.end.pageIndex
            updateCurrentEntry(pageIndex, this@TelnetroPublicationRenderer)
            val progressInfo = ProgressInfo(
                pageIndex,
                timeline.totalNumberOfPages,
                engine.readerView.getReadingPosition()?.selectors?.firstOrNull() ?: ""
            )
            LogHelper.verbose(this@TelnetroPublicationRenderer, ProgressUpdateMessage(this@TelnetroPublicationRenderer, progressInfo))
            // Progress is logged every time, but dispatched only while an item is current.
            currentItem?.let {
                dispatcher.dispatch(DispatchItemDetailsAction(it, progressInfo))
            }
        }
    }

    // Books and chapters end processing
    internal val navigationStateListener = object: OnNavigationStateChangedListener {
        override fun onNavigationEnded(event: NavigationEndedEngineEventData) {
            // End of publication is reported for any navigation that ends on the last page.
            if (engine.readerView.atEnd) {
                currentItem?.let {
                    dispatcher.dispatch(DispatchItemEndReachedAction(it))
                }
            }
        }

        override fun onNavigationStarted(event: NavigationStartedEngineEventData) {}
    }
    // endregion

    internal val timelineListener = PageTimelineListener()

    /**
     * Navigates the reader view to the given locator and reports a failure as [SeekToPositionException].
     */
    internal fun seekTo(entryLocator: ContentLocator) {
        // On success, the callback dispatches DispatchItemReadyAction for whichever item is
        // current when it runs, not when the seek was requested. On failure, the engine error is
        // wrapped with the locator's selectors and passed to reportError.
        engine.readerView.goTo(
            entryLocator, {
                val item = currentItem
                if (item != null) {
                    dispatcher.dispatch(DispatchItemReadyAction(item))
                }
            }, { err ->
                reportError(SeekToPositionException("Can't seek publication to selector: ${entryLocator.selectors}", err))
            })
    }

    /**
     * Move publication to passed position
     * @param position selector to move to, or null to move to the start of the publication.
     * [SeekToPositionException] will be reported if the reader API call fails.
     */
    internal fun seekToPosition(position: String?) {
        LogHelper.info(this) { "Seeking to position $position (${currentItem.hashCode()})" }
        // Copied into a local so the null check holds for the rest of the method even if the
        // property changes.
        val publication = publication
        if (publication != null) {
            val item = currentItem
            if (item != null) {
                // Opened is dispatched before the seek begins, so listeners get opened before the
                // ready sent from the seek callback.
                dispatcher.dispatch(DispatchItemOpenedAction(item))
            }

            // A null position goes to the start. Otherwise the position is converted to selectors
            // and combined with the publication's default locator URL.
            if (position == null) {
                engine.readerView.goToStart({
                    // Re-reads currentItem inside the callback, which may no longer be the item
                    // captured above.
                    val item = currentItem
                    if (item != null) {
                        dispatcher.dispatch(DispatchItemReadyAction(item))
                    }
                }, { ex ->
                    reportError(SeekToPositionException("Can't seek publication to start", ex))
                })
            } else {
                seekTo(
                    ContentLocator(
                        publication.defaultLocatorUrl,
                        AgentIdCounter.toSelectors(position)
                    )
                )
            }
        } else {
            // Without a publication, nothing is dispatched and no seek is attempted; only a
            // warning is logged.
            LogHelper.warn(this, UninitializedSeekMessage.UNINITIALIZED_SEEK_MESSAGE)
        }
    }

    internal fun applyAnnotationTheme(newTheme: Theme) {
        // Replaces each annotation's options with a single background-color style built from the
        // palette background, passed in two of the six slots with the rest null. Any options set
        // earlier are dropped; an empty list does nothing.
        annotations.forEach {
            val color = "#${newTheme.palette.background.toHex()}"
            val backgroundMap = mapOf(
                "background-color" to color
            )
            it.options = ReaderViewAnnotationOptions(null, null, null, backgroundMap, null, backgroundMap)
        }
    }

    companion object {
        /**
         * A lazily evaluated warning text, with one shared instance reused by seekToPosition.
         */
        class UninitializedSeekMessage : () -> Any {
            override fun invoke(): Any {
                return "Attempting to seek on uninitialized publication"
            }

            companion object {
                val UNINITIALIZED_SEEK_MESSAGE = UninitializedSeekMessage()
            }
        }

        // Picks the last entry that starts on or before the given page
        internal fun updateCurrentEntry(page: Int, scope: TelnetroPublicationRenderer) {
            val navigationState = scope.timelineState
            // findLast works in list order. For example, with entries starting at pages 0, 5 and
            // 12 and page 7, it picks the page-5 entry. Entries without a page index are skipped,
            // and the result is null when none qualifies.
            val newEntry = navigationState.navigationEntries.findLast { entry ->
                val entryPage = entry.pageIndex
                entryPage != null && entryPage <= page
            }

            // Only a change of entry dispatches DispatchItemNavigatedAction, so repeated range
            // events within one entry stay silent. A change to null is dispatched too. The state
            // is updated even when no item is current.
            if (navigationState.currentEntry != newEntry) {
                navigationState.currentEntry = newEntry
                scope.currentItem?.let { currentItem ->
                    scope.dispatcher.dispatch(DispatchItemNavigatedAction(currentItem, newEntry))
                }
            }
        }
    }

    internal fun reportError(error: DataSourceError) {
        // Always logs the error with its throwable. It reaches listeners through
        // dispatchItemResult only while an item is current; otherwise the dropped error is logged
        // at info level.
        LogHelper.error(this, error.toThrowable(), ErrorDispatchMessage(error))
        val item = currentItem
        if (item != null) {
            dispatcher.dispatchItemResult(item, error)
        } else {
            LogHelper.info(this, NullItemErrorMessage.NULL_ITEM_ERROR_MESSAGE)
        }
    }

    /**
     * Starts with an empty entry list, so updateCurrentEntry finds nothing until navigation loads.
     * It is declared after the listener fields, which read it only inside callbacks, never during
     * construction.
     */
    internal val timelineState = NavigationState().apply {
        navigationEntries = emptyList()
    }
}
