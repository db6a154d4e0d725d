package ui

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.releases.EntityType
import app.releases.ReleaseCollectionViewModel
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
 * A paginated release list through the list's view model as the app's view-model factory
 * makes it, for a series: the toolbar title is the series' title and the first page lists its books in order.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseCollectionTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(app.component.retrofitFactoryProvider.get())
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun seriesListShowsTitleAndFirstPage() {
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("entity_type" to EntityType.Series("s1"))))
            .build()
            .create(ReleaseCollectionViewModel::class.java) as ReleaseCollectionViewModel
        var title: String? = null
        var books = emptyList<String>()
        viewModel.pager.title.observeForever { title = it }
        viewModel.pager.items.observeForever { list -> books = list.map { it.release.title } }

        awaitMain { title != null && books.size == 2 }
        assertEquals("Harbour Tales", title)
        assertEquals(listOf("Quiet Harbour", "Northern Lights"), books)
    }
}
