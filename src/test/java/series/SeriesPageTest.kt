package series

import android.os.Looper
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
import org.robolectric.Shadows.shadowOf
import signin.partnerLogin

/**
 * Job B20 (the series page) through the series view model as the app's view-model factory makes
 * it, against the server stand-in: the series' title and description and its books in order.
 */
@RunWith(RobolectricTestRunner::class)
class SeriesPageTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = BeatStubServer(8089, BeatStubServer.defaultDataDir()).start()
        val factory = app.component.retrofitFactoryProvider.get()
        factory.credentialsStore.saveCredentials(server.partnerLogin(factory))
    }

    @After
    fun tearDown() = server.stop()

    private fun await(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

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

        await { title != null && books.size == 2 }
        assertEquals("Harbour Tales", title)
        assertEquals("Stories from a small harbour town.", description)
        assertEquals(listOf("Quiet Harbour", "Northern Lights"), books)
    }
}
