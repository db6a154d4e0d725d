package ui

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.di.logoutCoordinatorProvider
import app.search.SearchViewModel
import beatstub.BeatStubServer
import component.ConformanceProfile
import kotlinx.coroutines.runBlocking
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
 * Search history through the search view model as the app's view-model factory makes it:
 * a submitted query of two or more characters is stored for the signed-in user and offered back as
 * a suggestion; a one-character query is not stored; signed out, none is offered.
 */
@RunWith(RobolectricTestRunner::class)
class SearchHistoryTest {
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
    fun submittedQueriesBecomeTheUsersSuggestions() {
        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle())
            .build()
            .create(SearchViewModel::class.java) as SearchViewModel
        var suggestions: List<String>? = null
        viewModel.suggestions.observeForever { suggestions = it }

        viewModel.saveQuery("h")
        viewModel.saveQuery("harbour")
        awaitMain { suggestions?.contains("harbour") == true }
        assertEquals(listOf("harbour"), suggestions)

        // Signed out, the user's queries are no longer offered.
        val logout = Thread { runBlocking { app.component.logoutCoordinatorProvider.get().logout() } }.apply { start() }
        awaitMain { !logout.isAlive && suggestions?.isEmpty() == true }
        assertEquals(emptyList<String>(), suggestions)
    }
}
