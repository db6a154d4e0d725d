/*
 * Drives a ReaderStateHolder by hand: the holder registers its engine listener through the
 * EventListener given to its constructor, the test keeps that listener and calls its callbacks
 * directly, then reads the holder's state streams. Every step uses one item and tag, and each
 * assertion depends on the events before it.
 */
package reader

import android.net.Uri
import app.catalog.ActiveReaderProgress
import app.catalog.LoadState
import app.catalog.TocHolder
import app.content.ContentItem
import app.content.NavigationEntry
import app.content.ProgressInfo
import app.content.ResourceSourceType
import app.reader.ReaderItemTag
import app.reader2.ReaderStateHolder
import app.reader5.EventListener
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reader2.ReaderEventListener

/** The reader state follows the reading engine's events. */
@RunWith(RobolectricTestRunner::class)
class ReaderStateTest {

    @Test
    fun engineEventsBecomeReaderState() {
        val listeners = mutableListOf<ReaderEventListener>()
        // This lambda is the only way the holder's listener reaches the test; if none were
        // registered, every dispatch would do nothing and the first assertion would fail.
        val state = ReaderStateHolder(EventListener { listeners += it })
        val tag = ReaderItemTag("user-1", "release-1", "track-1", null)
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse("https://example.org/b.epub"), tag)
        fun dispatch(event: (ReaderEventListener) -> Unit) = listeners.forEach(event)

        dispatch { it.onItemLoadStarted(item) }
        assertEquals(LoadState.Loading(tag), state.getPublicationState().value)

        // The contents come sorted by page; the progress reads 0..1 over the pages.
        fun entry(page: Int) = NavigationEntry(NavigationEntry.Type.HEADER, "p$page", null, page)
        dispatch { it.onNavigationEntriesLoaded(item, listOf(entry(12), entry(0), entry(5))) }
        // Pages 12, 0, 5 come out as 0, 5, 12, so the holder sorts the entries by page index
        // rather than keeping their arrival order.
        assertEquals(listOf(0, 5, 12), (state.getLoadingState().value as TocHolder).toc.map { it.pageIndex })
        dispatch { it.onProgressChanged(item, ProgressInfo(4, 9, "#c4")) }
        // Page 4 of 9 gives 4 / (9 - 1) = 0.5: the first page reads 0 and the last page reads 1.
        assertEquals(ActiveReaderProgress(tag, 4, "#c4", 9, 0.5f), state.getErrorState().value)

        // Made visible while loading: the publication state is reset and later updates are skipped.
        state.setLoading(true)
        state.setVisible(true)
        dispatch { it.onItemLoaded(item) }
        assertEquals(null, state.getPublicationState().value)

        state.setVisible(false)
        // Once hidden, unloading sets the publication state to Closed for the tag and clears the
        // progress to null.
        dispatch { it.onItemUnloaded(item) }
        assertEquals(LoadState.Closed(tag), state.getPublicationState().value)
        assertEquals(null, state.getErrorState().value)
    }
}
