package mybooks

import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.di.BaseApplication
import app.di.ComponentBuilder
import beatstub.BeatStubServer
import bookshelf2.BookshelfViewModel
import bookshelf2.CommitEditCoroutine
import bookshelf2.DeleteBookshelfCoroutine
import app.update.UpdateUseCase
import component.ConformanceProfile
import component.userReleaseGroupService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * Job B27 (removing a book from a bookshelf in edit mode) through the bookshelf view model as the
 * app's view-model factory makes it, after My Books' bookshelf refresh: the removed book leaves the
 * shelf at once, and the server after saving. Renaming (edit mode's Save) and deleting the shelf
 * reach the server too.
 */
@RunWith(RobolectricTestRunner::class)
class BookshelfRemoveTest {
    private lateinit var server: BeatStubServer
    private val app get() = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val factory get() = app.component.retrofitFactoryProvider.get()

    @Before
    fun setUp() {
        server = app.startStubServer()
        server.logIn(factory)
    }

    @After
    fun tearDown() = server.stop()

    @Test
    fun removedBookLeavesTheShelf() {
        val shelfId = JSONObject(server.call(factory, "releases/groups", """{"name":"Evening","releases":[{"id":"1001"},{"id":"1002"}]}"""))
            .getJSONObject("group").getString("id")
        val component = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("bookshelf_id" to shelfId)))
            .build()
        // My Books refreshes the user's bookshelves before one is opened.
        runBlocking { UpdateUseCase(component.userReleaseGroupService(), app.component.navigationComponent.sessionNavigationHolderProvider.get()).execute() }
        val viewModel = component.create(BookshelfViewModel::class.java) as BookshelfViewModel
        var titles = emptyList<String>()
        viewModel.bookshelf.observeForever { titles = it.releases.map { bundle -> bundle.release.title } }
        awaitMain { titles.size == 2 }
        assertEquals(setOf("Quiet Harbour", "Northern Lights"), titles.toSet())

        viewModel.removeFromBookshelf("1001")
        // The shelf's list may still re-emit from the refresh first: wait for the list without the book.
        awaitMain { titles == listOf("Northern Lights") }
        assertEquals(listOf("Northern Lights"), titles)
        runBlocking { CommitEditCoroutine(viewModel, "Evening")() }
        val group = server.call(factory, "releases/groups/$shelfId")
        assertFalse(group, group.contains("\"1001\""))
    }

    @Test
    fun renamedThenDeletedShelf() {
        val shelfId = JSONObject(server.call(factory, "releases/groups", """{"name":"Evening","releases":[{"id":"1001"}]}"""))
            .getJSONObject("group").getString("id")
        val component = ConformanceProfile(app.component, ComponentBuilder(app.component))
            .savedStateHandle(SavedStateHandle(mapOf("bookshelf_id" to shelfId)))
            .build()
        runBlocking { UpdateUseCase(component.userReleaseGroupService(), app.component.navigationComponent.sessionNavigationHolderProvider.get()).execute() }
        val viewModel = component.create(BookshelfViewModel::class.java) as BookshelfViewModel
        var name: String? = null
        viewModel.bookshelf.observeForever { name = it.name }
        awaitMain { name == "Evening" }

        runBlocking { CommitEditCoroutine(viewModel, "Night")() }
        val renamed = JSONObject(server.call(factory, "releases/groups/$shelfId"))
        assertEquals("Night", renamed.getJSONObject("group").getString("name"))

        runBlocking { DeleteBookshelfCoroutine(viewModel)() }
        val left = JSONObject(server.call(factory, "users/u-100/releases/groups"))
        assertEquals(0, left.getJSONArray("groups").length())
    }
}
