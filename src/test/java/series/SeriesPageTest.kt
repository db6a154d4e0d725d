/*
 * Builds SeriesDetailsViewModel through ConformanceProfile with series id s1 in its saved state,
 * against the stub server after a login. It observes the series and its release titles, then waits
 * until both have arrived before it checks the title, the description and the order of the books.
 */
package series

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.section.list.SeriesDetailsViewModel
import beatstub.BeatStubServer
import component.ConformanceProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The series page through the series view model as the app's view-model factory makes
 * it, against the server stand-in: the series' title and description and its books in order.
 */
@RunWith(RobolectricTestRunner::class)
class SeriesPageTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun seriesShowsItsTitleAndBooksInOrder() {
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("series_id" to "s1")))
            .build()
            .create(SeriesDetailsViewModel::class.java) as SeriesDetailsViewModel
        var title: String? = null
        var description: String? = null
        var books = emptyList<String>()
        viewModel.series.observeForever { title = it.title; description = it.description }
        viewModel.releases.observeForever { list -> books = list.map { it.release.title } }

        // Waiting on the title alone could check the books too early, so the wait needs both the
        // title and exactly two books.
        awaitMain { title != null && books.size == 2 }
        assertEquals("Harbour Tales", title)
        assertEquals("Stories from a small harbour town.", description)
        // Quiet Harbour comes before Northern Lights, so the order checked is the view model's own
        // and not alphabetical.
        assertEquals(listOf("Quiet Harbour", "Northern Lights"), books)
    }
}
