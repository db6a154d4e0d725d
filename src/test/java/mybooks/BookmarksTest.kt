/*
 * Runs the bookmark feature in Robolectric against a local stub server that each test starts and
 * logs into, and stops again in tearDown. Two tests create a bookmark of release 1001 through
 * CreateBookmarkUseCase and then work through the release page and the bookmarks screen. The third
 * posts a bookmark straight to the server and drives BookmarksViewModel directly. The helpers take
 * views out of awaitMain blocks through local vars that the lambdas capture. A delete is checked
 * on screen or in LiveData, and also by reading releases/1001/bookmarks from the server.
 */
package mybooks

import android.content.ComponentName
import android.os.Binder
import android.view.View
import android.widget.TextView
import androidx.lifecycle.SavedStateHandle
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.catalog.Bookmark
import app.catalog.Position
import app.di.BaseApplication
import app.di.ComponentBuilder
import account.openReleaseLink
import account.screen
import beatstub.BeatStubServer
import bookmark.CreateBookmarkUseCase
import bookmarks.BookmarksFragment
import bookmarks.BookmarksViewModel
import bookmarks.deleteBookmark
import component.ConformanceProfile
import component.bookmarkDataSource
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import no.rensavo.data.playback.PlaybackService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * A release's bookmarks. The release page shows how many bookmarks the user has in the
 * release; its row opens the bookmarks screen, which lists them with their notes and deletes them
 * (on the server too). The view model, as the app's view-model factory makes it, fetches the
 * server's bookmarks of the release.
 */
@RunWith(RobolectricTestRunner::class)
class BookmarksTest {
    /**
     * Assigned in setUp before every test and stopped in tearDown, so no test sees another's
     * server.
     */
    private lateinit var server: BeatStubServer
    /**
     * A getter rather than a stored value, so each access reads the application of the running
     * test.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    /**
     * The same factory logs in, builds the bookmark data source and makes the raw server calls, so
     * every path shares one session.
     */
    private val factory get() = app.component.retrofitFactoryProvider.get()

    @Before
    fun setUp() {
        // Robolectric's shadow answers a bind to PlaybackService with a plain Binder, so
        // activities opened in the test get a binder without a real service.
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, PlaybackService::class.java), Binder())
        // The server starts before logIn because logIn talks to it through factory.
        server = app.startStubServer()
        server.logIn(factory)
    }

    @After
    fun tearDown() = server.stop()

    /** Bookmarks release 1001 at [seconds] through the app's own create use case and opens its page at the bookmarks row. */
    private fun bookmarkAndOpenRelease(note: String, seconds: Int): Pair<RootActivity, TextView> {
        // The empty SavedStateHandle is enough here: the component only supplies a
        // bookmarkDataSource bound to factory.
        val component = ConformanceProfile(app.component, ComponentBuilder(app.component)).savedStateHandle(SavedStateHandle()).build()
        val sessions = app.component.navigationComponent.sessionNavigationHolderProvider.get()
        // Blocking until the use case returns stores the bookmark before the release page opens,
        // so the row's count already includes it.
        runBlocking {
            CreateBookmarkUseCase(app.component.eventTrackerProvider.get(), component.bookmarkDataSource(factory), sessions)(
                "1001", note, Position.PlaybackPosition(seconds))
        }

        // The same release id as the bookmark, so the page's count covers it.
        val activity = app.openReleaseLink("1001")
        var row: TextView? = null
        awaitMain {
            // takeIf treats a row that exists but is hidden as not found, so the condition stays
            // false until the row is shown.
            row = activity.findViewById<TextView>(R.id.details_bookmarks)?.takeIf { it.visibility == View.VISIBLE }
            row != null
        }
        // If awaitMain returns without a visible row having been found, row!! throws here.
        return activity to row!!
    }

    /**
     * Each test makes exactly one bookmark, so a recycler with childCount 1 means the list has
     * loaded. A recycler with 0 children yields null, and the condition stays false.
     */
    private fun bookmarkList(activity: RootActivity): RecyclerView {
        var list: RecyclerView? = null
        awaitMain {
            list = activity.screen(BookmarksFragment::class.java)?.view
                ?.findViewById<RecyclerView>(R.id.recycler_view)?.takeIf { it.childCount == 1 }
            list != null
        }
        return list!!
    }

    @Test
    fun releasePageOpensItsBookmarks() {
        // The user bookmarks the release in the player: the app's own create use case stores and posts it.
        val (activity, row) = bookmarkAndOpenRelease("Lighthouse", 120)
        // Quantity 1 selects the singular plural form, and the second 1 fills its number: the text
        // expected for a single bookmark.
        assertEquals(activity.resources.getQuantityString(R.plurals.bookmarks_title, 1, 1), row.text.toString())
        row.performClick()

        val list = bookmarkList(activity)
        // Index 0 is the only row, which bookmarkList guarantees.
        val item = list.getChildAt(0)
        assertEquals("Lighthouse", item.findViewById<TextView>(R.id.title).text.toString())

        // One tap on the select-all box offers each row's delete button; deleting empties the list.
        val screen = activity.screen(BookmarksFragment::class.java)!!.requireView()
        // This is the select-all box in the screen's header, not a checkbox inside a row.
        screen.findViewById<View>(R.id.checkBox).performClick()
        awaitMain { list.getChildAt(0)?.findViewById<View>(R.id.delete)?.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById<View>(R.id.delete).visibility)
        list.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        // The placeholder only becomes visible once the list has no rows left.
        awaitMain { screen.findViewById<View>(R.id.placeholder).visibility == View.VISIBLE }
        assertTrue(screen.findViewById<View>(R.id.placeholder).visibility == View.VISIBLE)
        // The server is polled apart from the UI, so a list that empties before the delete reaches
        // the server does not fail the test. The check is a plain substring test on the response
        // text.
        awaitMain { !server.call(factory, "releases/1001/bookmarks").contains("Lighthouse") }
        assertFalse(server.call(factory, "releases/1001/bookmarks").contains("Lighthouse"))
    }

    @Test
    fun aBookmarkWithoutNotePastTheFirstHourShowsAllItsMinutes() {
        // An empty note with 3720 seconds, past the first hour, so the row has to fall back to
        // showing a time.
        val (activity, row) = bookmarkAndOpenRelease("", 3720)
        row.performClick()
        // 3720 s is one hour and two minutes.
        assertEquals("62 min", bookmarkList(activity).getChildAt(0).findViewById<TextView>(R.id.title).text.toString())
    }

    @Test
    fun bookmarksListAndDelete() {
        // Posting to bookmarks directly bypasses the app's create use case: only the view model's
        // fetch is under test here.
        server.call(factory, "bookmarks", """{"entity_type":"release","entity_id":"1001","note":"Lighthouse","position_type":"audio","position":120}""")
        // The release_id entry in the handle selects release 1001 for the view model.
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("release_id" to "1001")))
            .build()
            .create(BookmarksViewModel::class.java) as BookmarksViewModel
        var bookmarks: List<Bookmark>? = null
        // observeForever needs no lifecycle owner, so the LiveData delivers in a plain test, and
        // each emission overwrites bookmarks.
        viewModel.bookmarksLiveData.observeForever { bookmarks = it }
        awaitMain { bookmarks?.size == 1 }
        assertEquals(listOf("Lighthouse"), bookmarks?.map { it.note })

        // single() throws unless exactly one bookmark was loaded, which pins the id being deleted.
        runBlocking { viewModel.deleteBookmark(bookmarks!!.single().id) }
        awaitMain { bookmarks?.isEmpty() == true }
        assertEquals(0, bookmarks?.size)
        // The server is read only after the LiveData has emitted an empty list.
        assertFalse(server.call(factory, "releases/1001/bookmarks").contains("Lighthouse"))
    }
}
