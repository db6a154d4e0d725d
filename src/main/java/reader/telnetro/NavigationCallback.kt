/*
 * Handles a loaded publication navigation: it logs the load, builds navigation entries on a
 * background coroutine and stores them in the renderer's timeline state. When an item is open, it
 * also dispatches the entry list and recomputes the current entry from the page at the end of the
 * visible range.
 */
package reader.telnetro

import app.dispatch.LogHelper
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.ReaderPublication
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import reader2.DispatchItemListAction

internal class NavigationCallback(
    private val renderer: TelnetroPublicationRenderer,
    private val timeline: PageProgressionTimeline,
    private val publication: ReaderPublication
) : (ReaderPublicationNavigation) -> Unit {
    override fun invoke(data: ReaderPublicationNavigation) {
        LogHelper.info(renderer, TocLoadedMessage(renderer))
        // Runs on Dispatchers.Default in the renderer's scope. Entries are stored before anything
        // is dispatched, because updateCurrentEntry reads them back from timelineState.
        renderer.renderScope.launch(Dispatchers.Default) {
            val entries = NavigationTreeBuilder.buildNavigationTree(
                data,
                timeline,
                publication
            )
            renderer.timelineState.navigationEntries = entries
            val item = renderer.currentItem
            if (item != null) {
                renderer.dispatcher.dispatch(
                    DispatchItemListAction(
                        item,
                        renderer.timelineState.navigationEntries
                    )
                )
                TelnetroPublicationRenderer.updateCurrentEntry(timeline.visibleTimelineRange.end.pageIndex, renderer)
            }
        }
    }
}
