package ui

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.search.SearchState
import app.search.SearchViewModel
import beatstub.BeatStubServer
import component.ConformanceProfile
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * Live search through the search view model as the app's view-model factory makes it,
 * against the server stand-in: blank shows the hint, one character is not a query, typing is
 * debounced, two or more characters search releases, actors and series. The catalogue answers only
 * a signed-in user (the app's start signs in first), so the user signs in on the stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class SearchRulesTest {
    private lateinit var server: BeatStubServer
    private lateinit var viewModel: SearchViewModel
    private val states = mutableListOf<SearchState<*>>()

    @Before
    fun setUp() {
        val app = ApplicationProvider.getApplicationContext<BaseApplication>()
        server = app.startStubServer()
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle())
            .build()
            .create(SearchViewModel::class.java) as SearchViewModel
        viewModel.state.observeForever { states += it }
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun blankShowsHintAndOneCharacterIsNotAQuery() {
        viewModel.queryInput.value = "h"
        awaitMain { states.last() == SearchState.WrongQueryState }
        assertEquals(SearchState.WrongQueryState, states.last())

        viewModel.queryInput.value = "  "
        awaitMain { states.last() == SearchState.IdleState }
        assertEquals(SearchState.IdleState, states.last())
    }

    @Test
    fun typingIsDebouncedAndTwoCharactersSearch() {
        // Typed faster than the 500 ms debounce: only the last text is searched.
        viewModel.queryInput.value = "h"
        viewModel.queryInput.value = "ha"
        viewModel.queryInput.value = "harbour"
        awaitMain { states.last() is SearchState.ReadyState }

        assertFalse("one character was never searched", states.contains(SearchState.WrongQueryState))
        val result = (states.last() as SearchState.ReadyState).data
        assertEquals(listOf("Quiet Harbour"), result.releases?.items?.map { it.name })
        assertEquals(listOf("Harbour Tales"), result.items?.items?.map { it.name })
        assertEquals(emptyList<String>(), result.actors?.items?.map { it.name })
    }
}
