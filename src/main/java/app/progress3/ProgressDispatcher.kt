/*
 * Turns reader progress callbacks into a stream of timestamped ProgressDispatchInfo values. The
 * constructor registers a listener that reacts only to progress changes. Each change is pushed
 * into an unbounded channel, and progressUpdates exposes that channel as a Flow. Every other
 * reader event is ignored.
 */
package app.progress3

import kotlinx.coroutines.channels.Channel
import app.content.ContentItem
import app.content.NavigationEntry
import app.content.ProgressInfo
import app.dispatch.LogHelper
import app.error2.DataSourceError
import app.progress.ProgressDispatchInfo
import app.reader5.EventListener
import app.store.ConfigStore
import java.time.OffsetDateTime
import reader2.ReaderEventListener
import kotlinx.coroutines.flow.receiveAsFlow

public class ProgressDispatcher(
    private val readerEngine: EventListener,
) : ConfigStore {
    // Unlimited channel, so sending a progress update never suspends
    private val channel = Channel<ProgressDispatchInfo>(Channel.UNLIMITED)

    /**
     * receiveAsFlow hands each queued update to just one collector, so several collectors split
     * the updates between them.
     */
    private val sharedFlow = channel.receiveAsFlow()

    init {
        // The listener is registered once, so updates start queuing from construction even before
        // anyone collects.
        readerEngine.onEvent(
            object : ReaderEventListener {
                override fun onPageChanged(item: ContentItem?) {
                }

                override fun onItemLoadStarted(item: ContentItem?) {
                }

                override fun onItemLoaded(item: ContentItem?) {
                }

                override fun onItemDisplayed(item: ContentItem?) {
                }

                override fun onItemUnloaded(item: ContentItem?) {
                }

                override fun onNavigationEntrySelected(
                    item: ContentItem?,
                    entry: NavigationEntry,
                ) {
                }

                override fun onNavigationEntriesLoaded(
                    item: ContentItem?,
                    list: List<NavigationEntry>,
                ) {
                }

                override fun onEndReached(item: ContentItem?) {
                }

                override fun onItemStopped(item: ContentItem?) {
                }

                override fun onProgressChanged(
                    item: ContentItem,
                    info: ProgressInfo,
                ) {
                    val dispatchChannel = channel
                    // The timestamp is taken when the callback runs, not when a collector receives
                    // the update.
                    val time = OffsetDateTime.now()
                    val positionRatio = info.ratio

                    val positionSelector = info.selector
                    val dispatchInfo = ProgressDispatchInfo(item, time, positionRatio, positionSelector)
                    LogHelper.verbose(
                        this@ProgressDispatcher,
                        {
                            "Progress dispatch content: $dispatchInfo"
                        },
                    )
                    // With an unlimited buffer, trySend does not suspend, and its result is
                    // ignored.
                    dispatchChannel.trySend(dispatchInfo)
                }

                override fun onItemError(
                    item: ContentItem?,
                    e: DataSourceError,
                ) {
                }
            },
        )
    }

    /**
     * The same Flow instance is returned on every call, so all callers drain one channel.
     */
    override fun progressUpdates() = sharedFlow
}
