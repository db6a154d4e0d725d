/*
 * Checks the series search list against the logged-in stub server in two ways. The first builds
 * SeriesCollectionViewModel through ConformanceProfile with the query under arg_query. The second
 * adds the screen that seriesSearchDestination creates to a RootActivity. The view-model tests
 * observe the page items and the page metadata, which arrives on the stream named error. The
 * screen test polls the RecyclerView's rows.
 */
package series

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.catalog.PageMetadata
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import component.ConformanceProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import seriescollection.SeriesCollectionViewModel
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import no.rensavo.presentation.RootActivity
import app.screen.DestinationFactory
import app.screen.seriesSearchDestination
import no.rensavo.R
import org.robolectric.Robolectric
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The series "see all" list of a search (seriescollection), through the view model as the app's
 * view-model factory makes it, against the server stand-in (GET series?query=).
 */
@RunWith(RobolectricTestRunner::class)
class SeriesSearchListTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    /**
     * Each call makes a new view model for the given query, so the tests share nothing.
     */
    private fun list(query: String) = ConformanceProfile(app.component, ComponentBuilder(app.component))
        .savedStateHandle(SavedStateHandle(mapOf("arg_query" to query)))
        .build()
        .create(SeriesCollectionViewModel::class.java) as SeriesCollectionViewModel

    @Test
    fun theMatchingSeriesShowOnTheFirstPage() {
        val viewModel = list("harbour")
        var names: List<String>? = null
        var page: PageMetadata? = null
        viewModel.pageState.items.observeForever { items -> names = items.map { it.name } }
        viewModel.pageState.error.observeForever { page = it }

        // Waits for both the names and the page metadata, so moreItemsAvailable is read only after
        // the first page has loaded.
        awaitMain { names?.isNotEmpty() == true && page != null }
        assertEquals(listOf("Harbour Tales"), names)
        assertEquals(false, page!!.moreItemsAvailable)
        // The query is reported in the screen properties under search_query.
        assertEquals(mapOf("search_query" to "harbour"), viewModel.screenProperties())
    }

    @Test
    fun aQueryWithoutMatchesGivesAnEmptyLastPage() {
        val viewModel = list("zzz")
        var names: List<String>? = null
        var page: PageMetadata? = null
        viewModel.pageState.items.observeForever { items -> names = items.map { it.name } }
        viewModel.pageState.error.observeForever { page = it }

        // Only the metadata is awaited: with no matches, names may stay null or be empty, and
        // orEmpty treats both cases the same.
        awaitMain { page != null }
        assertEquals(false, page!!.moreItemsAvailable)
        assertEquals(emptyList<String>(), names.orEmpty())
    }

    @Test
    fun theSearchsSeeAllSeriesScreenListsTheRows() {
        // RootActivity binds PlaybackService; Robolectric hands onServiceConnected a null name unless told one.
        org.robolectric.Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
            android.content.ComponentName(app, no.rensavo.data.playback.PlaybackService::class.java), android.os.Binder())
        val activity = Robolectric.buildActivity(RootActivity::class.java).setup().get()
        val fragments = activity.supportFragmentManager
        val screen = DestinationFactory.seriesSearchDestination("harbour").screen!!.invoke(fragments.fragmentFactory)
        // commitNow adds the fragment at once instead of queueing the transaction, so the polling
        // loop below can look for its view straight away.
        fragments.beginTransaction().add(android.R.id.content, screen, "series").commitNow()

        var rows: List<String> = emptyList()
        // Polls for up to 20 s. Each pass runs 20 ms of looper time and then sleeps 20 ms of real
        // time, which gives work on other threads time to finish.
        val end = System.currentTimeMillis() + 20_000
        while (rows.isEmpty() && System.currentTimeMillis() < end) {
            // Advances the clock too, so the list's layout frames run.
            org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20))
            val list = screen.view?.findViewById<RecyclerView>(R.id.recycler_view)
            // A missing list counts as zero rows, and any row without a title view is dropped.
            rows = (0 until (list?.childCount ?: 0)).mapNotNull {
                list!!.getChildAt(it).findViewById<TextView>(R.id.title)?.text?.toString()
            }
            Thread.sleep(20)
        }
        val list = screen.view?.findViewById<RecyclerView>(R.id.recycler_view)
        // The message includes the adapter's item count, which tells a list that never loaded
        // apart from rows that were never laid out.
        assertEquals("rows shown (adapter items: ${list?.adapter?.itemCount})", listOf("Harbour Tales"), rows)
    }
}
