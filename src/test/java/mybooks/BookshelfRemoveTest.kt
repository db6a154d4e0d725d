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
import app.releasegroup.ReleaseGroupLocalDataSource
import component.ConformanceProfile
import component.userReleaseGroupService
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import account.awaitScreen
import account.screen
import account.startOnHome
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.DialogFragment
import bookshelf2.BookshelfFragment
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.Assert.assertNull
import reader.findText
import reader.findView
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * Removing a book from a bookshelf in edit mode, through the bookshelf view model as the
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

    /** My Books' refresh takes every page of the user's shelves, so a shelf made after a hundred others is stored too. */
    @Test
    fun aShelfPastTheFirstHundredIsRefreshed() {
        repeat(100) { server.call(factory, "releases/groups", """{"name":"Shelf $it","releases":[{"id":"1001"}]}""") }
        val shelfId = JSONObject(server.call(factory, "releases/groups", """{"name":"Evening","releases":[{"id":"1001"}]}"""))
            .getJSONObject("group").getString("id")
        val component = ConformanceProfile(app.component, ComponentBuilder(app.component)).savedStateHandle(SavedStateHandle()).build()
        runBlocking { UpdateUseCase(component.userReleaseGroupService(), app.component.navigationComponent.sessionNavigationHolderProvider.get()).execute() }
        val local = ReleaseGroupLocalDataSource(app.component.databaseProvider.get(), app.component.releaseRepositoryProvider.get().dataStore)
        assertTrue("the hundred-and-first shelf is not stored", runBlocking { local.userReleaseGroupExists(shelfId) })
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

    /**
     * The same through the shelf's screen, opened from My Books: the menu's "Edit name", a row's
     * remove button and Save rename the shelf and drop the book; "Delete", confirmed, deletes the
     * shelf and closes its screen (BookshelfViewModel.exit pops the tab's stack it was opened in).
     */
    @Test
    // Tall enough for My Books' bookshelves row under its badges.
    @Config(qualifiers = "w411dp-h1600dp")
    fun theShelfScreenRenamesRemovesAndDeletes() {
        val shelfId = JSONObject(server.call(factory, "releases/groups", """{"name":"Evening","releases":[{"id":"1001"},{"id":"1002"}]}"""))
            .getJSONObject("group").getString("id")
        val activity = (app as BeatApplication).startOnHome()
        activity.findViewById<View>(R.id.navigation_my_books).performClick()
        var shelf: View? = null
        awaitMain { shelf = activity.window.decorView.findView { it is TextView && it.text.toString() == "Evening" && it.isShown }; shelf != null }
        generateSequence(checkNotNull(shelf) { "no shelf" }) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val screen = checkNotNull(activity.awaitScreen<BookshelfFragment>()) { "no shelf screen" }
        val menu = screen.requireView().findViewById<Toolbar>(R.id.toolbar).menu
        awaitMain { screen.requireView().findText("Quiet Harbour") }
        menu.performIdentifierAction(R.id.editCollection, 0)
        val title = checkNotNull(screen.requireView().findView { it is TextView && it.text.toString() == "Quiet Harbour" })
        generateSequence(title) { it.parent as? View }.firstNotNullOf { it.findViewById<View>(R.id.action_button) }.performClick()
        screen.requireView().findViewById<EditText>(R.id.name_input).setText("Night")
        menu.performIdentifierAction(R.id.saveCollection, 0)
        awaitMain { server.call(factory, "releases/groups/$shelfId").let { it.contains("Night") && !it.contains("\"1001\"") } }
        val group = server.call(factory, "releases/groups/$shelfId")
        assertEquals(group, "Night", JSONObject(group).getJSONObject("group").getString("name"))
        assertFalse(group, group.contains("\"1001\""))

        // The menu's actions are off while the rename is being saved.
        awaitMain { menu.findItem(R.id.deleteCollection).let { it.isVisible && it.isEnabled } }
        menu.performIdentifierAction(R.id.deleteCollection, 0)
        var dialog: View? = null
        awaitMain { dialog = (screen.childFragmentManager.findFragmentByTag("delete_bookshelf") as? DialogFragment)?.dialog?.window?.decorView; dialog?.findText("Delete") == true }
        checkNotNull(dialog).findView { it is TextView && it.text.toString() == "Delete" }!!.performClick()
        awaitMain { activity.screen<BookshelfFragment>() == null }
        assertNull("the deleted shelf's screen stays open", activity.screen<BookshelfFragment>())
        assertEquals(0, JSONObject(server.call(factory, "users/u-100/releases/groups")).getJSONArray("groups").length())
    }
}
