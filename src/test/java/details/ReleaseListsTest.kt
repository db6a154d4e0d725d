/*
 * Drives the release page under Robolectric against a local stub server, then checks the Room
 * database through raw SQL and the server's lists through signed-in calls. Each test opens the
 * page through a release link and waits on the main looper with awaitMain until the view model has
 * loaded a Wishlisting access feature. Only after that does it click buttons. A click goes through
 * the view model's action job into the local tables and out to the server, and the tests poll both
 * ends until they agree. The server is started and logged in before each test and stopped
 * afterwards, unless a test has already stopped it.
 */
package details

import android.view.View
import android.widget.EditText
import android.os.Looper
import java.time.Duration
import org.robolectric.Shadows.shadowOf
import bookshelf.add.AddToBookshelfDialogFragment
import androidx.test.core.app.ApplicationProvider
import account.openReleaseLink
import account.screen
import actiondialog.ActionDialogFragment
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import release.details.ReleaseDetailsFragment2
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * Through the release page: the wishlist, favourite and finished buttons toggle the user's lists
 * here first and then on the server; taking a book off the finished list asks first. A change the
 * server can't take stays here and waits in user_action for the next sync. From the page, a new
 * bookshelf named in the sheet holds the release, here and on the server.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseListsTest {
    /**
     * A getter, so each use calls getApplicationContext again rather than holding a context
     * captured once.
     */
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()
    private lateinit var server: BeatStubServer
    /**
     * A test that stops the server itself clears this, so tearDown does not stop it a second time.
     */
    private var running = true

    @Before
    fun setUp() {
        // The server must be running before logIn, which signs in through the app's Retrofit
        // factory so that later calls carry the session.
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() { if (running) server.stop() }

    /**
     * Blocks until the fragment is on screen and its loaded bundle holds a Wishlisting feature; a
     * page that never loads fails the wait or the null check below.
     */
    private fun open(releaseId: String): ReleaseDetailsFragment2 {
        val activity = app.openReleaseLink(releaseId)
        var page: ReleaseDetailsFragment2? = null
        awaitMain {
            page = activity.screen(ReleaseDetailsFragment2::class.java)
            // The fragment is looked up again on each poll because it may not exist yet; any null
            // link in the chain gives an empty list, so the wait goes on.
            page?.viewModel?.releaseDetails?.value?.releaseBundle?.features.orEmpty().any { it is app.catalog.AccessState.Wishlisting }
        }
        // The toggles show while the user's stored features allow the lists.
        assertEquals(View.VISIBLE, page?.view?.findViewById<View>(R.id.details_button_wishlist)?.visibility)
        return checkNotNull(page) { "the release page did not show" }
    }

    /**
     * Runs a read query on the app's Room database and collects the first column of every row as a
     * string; no rows gives an empty list, and use closes the cursor.
     */
    private fun rows(sql: String, vararg args: String): List<String> =
        app.component.databaseProvider.get().openHelper.readableDatabase.query(sql, args).use { c ->
            generateSequence { if (c.moveToNext()) c.getString(0) else null }.toList()
        }

    /**
     * Returns the body of the server's endpoint for the named group as text; the assertions only
     * search it for the quoted release id.
     */
    private fun onServer(list: String) = server.call(app.component.retrofitFactoryProvider.get(), "releases/groups/$list/releases")

    @Test
    fun theListsToggleHereAndOnTheServerAndUnfinishingAsksFirst() {
        val page = open("1002")
        val wishlist = page.requireView().findViewById<View>(R.id.details_button_wishlist)
        wishlist.performClick()
        // Waiting on both the button state and the server keeps the local-row check below from
        // racing the network call.
        awaitMain { wishlist.isActivated && onServer("wishlist").contains("\"1002\"") }
        assertEquals(1, rows("SELECT release_id FROM wishlist_release WHERE release_id = ?", "1002").size)
        assertTrue(onServer("wishlist").contains("\"1002\""))

        val favourite = page.requireView().findViewById<View>(R.id.details_button_favorite)
        // A lambda, so that each call fetches the favourites body fresh from the server.
        val favourites = { server.call(app.component.retrofitFactoryProvider.get(), "users/u-100/favourites/releases") }
        favourite.performClick()
        awaitMain { favourite.isActivated && favourites().contains("\"1002\"") }
        // Advances the main looper's virtual clock by 600 ms, so main-thread work posted with a
        // delay runs before the next click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        favourite.performClick()
        awaitMain { !favourite.isActivated && !favourites().contains("\"1002\"") }
        assertEquals(emptyList<String>(), rows("SELECT release_id FROM favorite_release WHERE release_id = ?", "1002"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        wishlist.performClick()
        // Also waits for the view model's action job to end, so the local row is already deleted
        // when the query below runs.
        awaitMain { !wishlist.isActivated && !onServer("wishlist").contains("\"1002\"") && page.viewModel.actionJob?.isActive != true }
        assertEquals(emptyList<String>(), rows("SELECT release_id FROM wishlist_release WHERE release_id = ?", "1002"))

        val finished = page.requireView().findViewById<View>(R.id.details_button_finished)
        finished.performClick()
        awaitMain { finished.isActivated && page.viewModel.actionJob?.isActive != true }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        finished.performClick()
        // A lambda, because the dialog fragment is only added after the click; its tag carries the
        // release id.
        val dialog = { page.parentFragmentManager.findFragmentByTag("remove_from_finished-1002") as? ActionDialogFragment }
        awaitMain { dialog()?.view != null }
        assertTrue("still finished until the user confirms", finished.isActivated)
        // Only confirming the dialog removes the release; the page, the table and the server are
        // checked only after this tap.
        dialog()!!.requireView().findViewById<View>(R.id.positive_button).performClick()
        awaitMain { !finished.isActivated && page.viewModel.actionJob?.isActive != true }
        assertEquals(emptyList<String>(), rows("SELECT release_id FROM finished_release WHERE release_id = ?", "1002"))
        assertFalse(onServer("finished").contains("\"1002\""))
        // The server's answers were taken: no change waits in user_action for a later sync.
        assertEquals(emptyList<String>(), rows("SELECT action_type FROM user_action WHERE entity_id = ?", "1002"))
    }

    @Test
    fun aNewBookshelfFromThePageHoldsTheRelease() {
        val page = open("1002")
        assertEquals(View.VISIBLE, page.requireView().findViewById<View>(R.id.details_bookshelf).visibility)
        page.requireView().findViewById<View>(R.id.details_bookshelf).performClick()
        var sheet: AddToBookshelfDialogFragment? = null
        // The sheet is fetched again on each poll, and the wait ends only once its view exists, so
        // the !! calls below find it.
        awaitMain { sheet = page.parentFragmentManager.findFragmentByTag("add_to_bookshelf-1002") as? AddToBookshelfDialogFragment; sheet?.view != null }
        sheet!!.requireView().findViewById<View>(R.id.show_form_button).performClick()
        sheet!!.requireView().findViewById<EditText>(R.id.name_input).setText("Night")
        // Lets pending main-thread work run after the name is set and before the add button is
        // tapped.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        sheet!!.requireView().findViewById<View>(R.id.add_button).performClick()
        val shelves = { server.call(app.component.retrofitFactoryProvider.get(), "users/u-100/releases/groups") }
        awaitMain { shelves().contains("Night") }
        // The server's body is the failure message; it must name both the new bookshelf and the
        // release id.
        assertTrue(shelves(), shelves().contains("Night") && shelves().contains("\"1002\""))
        assertEquals(listOf("Night"), rows("SELECT name FROM release_group WHERE name = ?", "Night"))
    }

    @Test
    fun aChangeTheServerCannotTakeIsKeptAndQueued() {
        val page = open("1002")
        // With the server stopped, the wishlist post fails, so the change can only be kept locally
        // and queued.
        server.stop()
        running = false
        val wishlist = page.requireView().findViewById<View>(R.id.details_button_wishlist)
        wishlist.performClick()
        // Polls until the queued action row appears; the assertions then check its type and that
        // the local wishlist row was still written.
        awaitMain { rows("SELECT action_type FROM user_action WHERE entity_id = ?", "1002").isNotEmpty() }
        assertEquals(listOf("POST_RELEASE_TO_WISHLIST"), rows("SELECT action_type FROM user_action WHERE entity_id = ?", "1002"))
        assertEquals(1, rows("SELECT release_id FROM wishlist_release WHERE release_id = ?", "1002").size)
    }
}
