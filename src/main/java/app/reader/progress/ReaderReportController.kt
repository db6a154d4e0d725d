/*
 * Turns reader engine callbacks into ReportContent records and offers them as a Flow. Engine
 * callbacks update the current item and start or stop a TickTimer. Progress changes store a
 * ReportDraft, whose ratio and selector every later report reuses. Until the first progress change
 * there is no draft, so every report is dropped with a warning. Reports with the CLOSE or STOP
 * reason are marked final.
 */
package app.reader.progress

import app.error2.DataSourceError
import app.dispatch.logDebug
import app.dispatch.logWarning
import app.reader5.EventListener
import reader2.ReaderEventListener
import app.content.ContentItem
import app.content.NavigationEntry
import app.content.ProgressInfo
import app.reader.report.ReportFlowProvider
import app.reader.report.model.ReportContent
import app.reader.report.model.ReportReason
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow

class ReaderReportController(private val readerEngine: EventListener) : ReportFlowProvider {
    companion object {
        /**
         * Reasons whose reports are flagged as final in dispatchReport.
         */
        private val stopReasons = arrayOf<ReportReason>(
            ReportReason.CLOSE,
            ReportReason.STOP
        )
    }

    private var currentItem: ContentItem? = null
    private var currentDraft: ReportDraft? = null
    /**
     * An unlimited buffer means trySend never fails for lack of capacity. Reports wait here until
     * a collector reads them.
     */
    private val events = Channel<ReportContent>(Channel.UNLIMITED)
    /**
     * receiveAsFlow delivers each report to only one collector, even when several collect the
     * flow.
     */
    private val eventFlow: Flow<ReportContent> = events.receiveAsFlow()
    /**
     * Each tick's Int is passed on as the report's elapsed seconds. Ticks that arrive after
     * currentItem was cleared produce nothing.
     */
    private val periodicTicker = TickTimer { tick: Int ->
       val item = currentItem
       if (item != null) {
         dispatchReport(item, ReportReason.PERIODIC_UPDATE, tick)
       }
    }

    init {
        readerEngine.onEvent(object : ReaderEventListener {
            override fun onPageChanged(item: ContentItem?) {
                currentItem = item
                if (item != null) {
                    periodicTicker.start()
                }
            }


            override fun onItemLoadStarted(item: ContentItem) {
                currentItem = item
                periodicTicker.start()
            }

            override fun onItemUnloaded(item: ContentItem?) {

                // The item is cleared before the timer stops, so any further periodic tick is
                // ignored.
                currentItem = null
                val elapsed = periodicTicker.stopAndGetElapsedSeconds()
                // A zero result means no time was counted, and no CLOSE report is sent.
                if (elapsed > 0 && item != null) {
                    dispatchReport(item, ReportReason.CLOSE, elapsed)
                }
            }


            override fun onItemLoaded(item: ContentItem) {
            }

            override fun onItemDisplayed(item: ContentItem) {
            }

            override fun onNavigationEntrySelected(item: ContentItem, entry: NavigationEntry) {
            }

            override fun onNavigationEntriesLoaded(item: ContentItem, entries: List<NavigationEntry>) {
            }

            override fun onItemStopped(item: ContentItem?) {
                // Unlike unload, a stop keeps the given item current.
                currentItem = item
                val elapsed = periodicTicker.stopAndGetElapsedSeconds()
                if (elapsed > 0 && item != null) {
                    dispatchReport(item, ReportReason.STOP, elapsed)
                }
            }

            override fun onEndReached(item: ContentItem) {
            }

            override fun onProgressChanged(item: ContentItem, progress: ProgressInfo) {
                currentItem = item
                val selector = progress.selector
                val ratio = progress.ratio
                // The draft is replaced before dispatching, so this PROGRESS_CHANGE report carries
                // the new ratio and selector and has no elapsed seconds.
                currentDraft = ReportDraft(item, ratio, selector)
                dispatchReport(item, ReportReason.PROGRESS_CHANGE, null)
            }

            override fun onItemError(item: ContentItem, e: DataSourceError) {
            }

        })
    }

    override fun getReportFlow(): Flow<ReportContent> = eventFlow

    /**
     * Combines the given item and reason with the position from the latest draft and the current
     * wall-clock time. The report is marked final when the reason is CLOSE or STOP.
     */
    private fun dispatchReport(
        item: ContentItem,
        reason: ReportReason,
        elapsedSeconds: Int?
    ) {
        val draft = currentDraft
        if (draft != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val isFinal = stopReasons.contains(reason)
            val selector = draft.positionSelector
            val ratio = draft.positionRatio
            val content = ReportContent(item, currentTimeMillis, ratio, selector, elapsedSeconds, reason, isFinal)
            logDebug { "Reader report dispatch content: $content" }
            events.trySend(content)
        } else {
            logWarning { "No report draft to commit: $reason" }
        }
    }

    /**
     * Holds the last known reading position, which is reused for every later report until the next
     * progress change.
     */
    class ReportDraft(
        val item: ContentItem,
        val positionRatio: Float,
        val positionSelector: String
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ReportDraft) return false

            if (item != other.item) return false
            // compareTo is used instead of ==, so two NaN ratios count as equal while 0.0f and
            // -0.0f do not. Float.hashCode agrees with this.
            if (positionRatio.compareTo(other.positionRatio) != 0) return false
            if (positionSelector != other.positionSelector) return false

            return true
        }

        override fun hashCode(): Int {
            var result = item.hashCode()
            result = 31 * result + positionRatio.hashCode()
            result = 31 * result + positionSelector.hashCode()
            return result
        }

        override fun toString(): String {
            return "ReportDraft(item=$item, positionRatio=$positionRatio, positionSelector=$positionSelector)"
        }
    }
}
