/*
 * Logs in, marks release 1003 finished through the server, and builds MyBooksExpandedViewModel
 * through ConformanceProfile with an empty SavedStateHandle. It then observes the books, switches
 * the filter to COMPLETED and loads the statuses, all in that order. Finally it waits for a
 * non-empty title list and expects exactly "The Paper Fox".
 */
package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.browse.ContentType
import app.di.BaseApplication
import app.di.ComponentBuilder
import app.mybooks.MyBooksExpandedViewModel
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
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * My Books' expanded library through its view model as the app's view-model factory
 * makes it: the statuses are fetched from the server, and the Completed tab lists the book the
 * user finished.
 */
@RunWith(RobolectricTestRunner::class)
class ExpandedLibraryTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()

    @Before
    fun setUp() {
        server = app.startStubServer()
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun theCompletedTabListsTheFinishedBook() {
        // Created inside the test, after setUp has started the server, because both logIn and the
        // finished-list call need it.
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        // The posted release_id 1003 is the book the Completed tab is later expected to list.
        server.call(factory, "releases/groups/finished/releases", """{"release_id":"1003"}""")

        val viewModel = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle())
            .build()
            .create(MyBooksExpandedViewModel::class.java) as MyBooksExpandedViewModel
        var titles: List<String> = emptyList()
        // The observer is attached before the filter change and the load, so their emissions reach
        // titles.
        viewModel.books.observeForever { item -> titles = item.releases.map { it.release.title } }
        // The filter is set before loadStatuses runs, so the load serves the Completed tab.
        viewModel.sortFilter.value = ContentType.COMPLETED
        runBlocking { viewModel.loadStatuses() }

        // titles starts empty, so becoming non-empty marks the first delivered list.
        awaitMain { titles.isNotEmpty() }
        assertEquals(listOf("The Paper Fox"), titles)
    }
}
