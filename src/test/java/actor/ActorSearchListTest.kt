package actor

import account.awaitScreen
import account.startOnHome
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.search.SearchFragment
import app.search.SearchHistoryAction
import app.ui.navigation.ActorFragment
import beatstub.BeatStubServer
import no.rensavo.BeatApplication
import no.rensavo.R
import no.rensavo.presentation.RootActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.logIn
import signin.startStubServer
import ui.paginated.PaginatedItemsFragment

/**
 * The actors "see all" list of a search (meldelin), opened as the program opens it: Home's
 * Search tab, a query typed, then the actors section's "more" (SearchHistoryAction; the button
 * shows once more than the first ten actors match). The list shows the matching actors from the
 * server stand-in (GET artists?query=); a tapped row opens the actor's page. A failed page shows
 * message_failed_load.
 */
@RunWith(RobolectricTestRunner::class)
class ActorSearchListTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BeatApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /** Waits for [done], advancing the clock too, so the lists' layout frames run. */
    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    private fun View.texts(): List<String> = when (this) {
        is TextView -> listOf(text.toString())
        is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** Search's tab, "holm" typed and its results shown, then [beforeMore] and the actors' "more". */
    private fun openActorList(beforeMore: () -> Unit = {}): Pair<RootActivity, RecyclerView> {
        val activity = app.startOnHome()
        activity.findViewById<View>(R.id.navigation_search).performClick()
        val search = checkNotNull(activity.awaitScreen<SearchFragment>()) { "no Search" }
        search.binding!!.searchView.queryEditText.setText("holm")
        await { search.actorsAdapter.itemCount > 0 }
        beforeMore()
        SearchHistoryAction(search).invoke()
        val list = checkNotNull(activity.awaitScreen<PaginatedItemsFragment<*, *>>()) { "no actor list" }
        assertEquals("meldelin.MeldeLinFragment", list.javaClass.name)
        return activity to list.requireView().findViewById(R.id.recycler_view)
    }

    @Test
    fun theMatchingActorsAreListedAndATappedOneOpens() {
        val (activity, rows) = openActorList()
        await { rows.childCount > 0 }
        assertEquals(listOf("Astrid Holm"), (0 until rows.childCount).map {
            rows.getChildAt(it).findViewById<TextView>(R.id.title).text.toString()
        })

        rows.getChildAt(0).performClick()
        val actor = checkNotNull(activity.awaitScreen<ActorFragment>()) { "no actor page" }
        assertEquals("a1", actor.requireArguments().getString("actor_id"))
    }

    @Test
    fun aFailedPageShowsTheLoadError() {
        val (activity, _) = openActorList { server.stop() }
        val message = app.getString(R.string.message_failed_load)
        await { message in activity.window.decorView.texts() }
        assertTrue(message in activity.window.decorView.texts())
    }
}
