/*
 * Drives the reader through real clicks after a partner login and a server-side bookmark.
 * awaitMain separates every step because dialogs, sheets and lists fill in asynchronously on the
 * main looper. The first test fakes a progress event so the reader has a position, saves a noted
 * bookmark, then checks the bookmarks tab and deletion in select mode. The second seeds server
 * progress and opens the reader from My Books instead.
 */
package reader

import account.awaitScreen
import account.startOnHome
import android.net.Uri
import android.view.View
import android.widget.EditText
import androidx.fragment.app.DialogFragment
import app.content.ContentItem
import app.content.ProgressInfo
import app.content.ResourceSourceType
import app.di.readerListenerRegistryProvider
import app.reader.ReaderItemTag
import bookmarks.CreateBookmarkDialogFragment
import androidx.test.core.app.ApplicationProvider
import app.reader.toc.ReaderContentDialogFragment
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.awaitMain
import signin.call
import signin.partnerLogin
import signin.startStubServer

/**
 * From the start, a bookmark added at the reader's position (the reading system is blocked, so
 * its position event stands in) joins the e-book's bookmark in the contents sheet's bookmarks tab, with
 * their count; in select mode a bookmark's delete removes it.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderContentsTest {
    @get:Rule val screens = ClosesScreens()
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aBookmarkAddedInTheReaderIsListedWithTheOthersAndDeleted() {
        val factory = beat.component.retrofitFactoryProvider.get()
        // Saving the credentials makes the app's own calls run as this user; userId also goes into
        // the ReaderItemTag so the fake event belongs to them.
        val userId = server.partnerLogin(factory).also { factory.credentialsStore.saveCredentials(it) }.userId!!
        server.bookmarkEbook(factory)
        val (_, reader) = beat.openReaderFromBookmark()
        // The item's tag carries id 1004 for both release and track, matching the book the reader
        // opened.
        val item = ContentItem(ResourceSourceType.ONLINE, BookFormat.EPUB, Uri.parse(server.baseUrl() + "files/salt-and-stone.epub"),
            ReaderItemTag(userId, "1004", "1004", null))
        // Every registered listener gets the event as the reading system would send it; awaiting
        // bookmarkState ensures the bookmark button has a position to save.
        beat.component.readerListenerRegistryProvider.get().listeners.forEach { it.onProgressChanged(item, ProgressInfo(2, 5, "#c2")) }
        awaitMain { reader.viewModel.bookmarkState.value != null }
        reader.requireView().findViewById<View>(R.id.bookmark_list).performClick()
        // A var captured by the predicate keeps the dialog's view for use after the wait.
        var create: View? = null
        awaitMain {
            create = (reader.parentFragmentManager.findFragmentByTag(CreateBookmarkDialogFragment.TAG) as? DialogFragment)?.view
            create != null
        }
        // The note "Shore" is typed before saving, so the new bookmark carries it.
        create!!.findViewById<EditText>(R.id.note_text).setText("Shore")
        create!!.findViewById<View>(R.id.save_button).performClick()

        reader.requireView().findViewById<View>(R.id.show_bookmarks).performClick()
        var sheet: ReaderContentDialogFragment? = null
        awaitMain {
            sheet = reader.parentFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG) as? ReaderContentDialogFragment
            // Two items means the server's bookmark plus the one just saved, so the wait also
            // covers the save completing.
            sheet?.binding?.bookmarksList?.adapter?.itemCount == 2
        }
        val binding = checkNotNull(sheet?.binding) { "no contents sheet" }
        // Tab index 1 is the bookmarks tab; the next assertion checks the table of contents is
        // hidden.
        binding.tabs.getTabAt(1)!!.select()
        awaitMain { binding.bookmarksList.isShown }
        assertTrue("bookmarks tab", binding.bookmarksList.isShown && !binding.tocContainer.isShown)
        // The count label pluralises: "2 bookmarks" here, "1 bookmark" after the delete.
        assertEquals("2 bookmarks", binding.bookmarksCount.text.toString())

        // The checkbox enters select mode, which reveals a delete button on each row.
        binding.checkBox.performClick()
        awaitMain { binding.bookmarksList.getChildAt(0)?.findViewById<View>(R.id.delete)?.isShown == true }
        // Deletes whichever bookmark the adapter lists first.
        binding.bookmarksList.getChildAt(0).findViewById<View>(R.id.delete).performClick()
        awaitMain { binding.bookmarksList.adapter?.itemCount == 1 }
        assertEquals("1 bookmark", binding.bookmarksCount.text.toString())
    }

    /** The e-book read and bookmarked on another device, opened from My Books: its bookmark is in the sheet. */
    @Test
    fun theReadersBookmarksTabListsTheBookmarksOnTheServer() {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.partnerLogin(factory).also { factory.credentialsStore.saveCredentials(it) }
        server.bookmarkEbook(factory)
        // Progress for 1004 at ratio 0.5 gives My Books a read action for the e-book.
        server.call(factory, "progresses", """{"entity_type":"track","entity_id":"1004","position_type":"ebook",""" +
            """"position_selector":"#c2","position_ratio":0.5,"date_changed":"2026-01-01T00:00:00"}""")

        val activity = beat.startOnHome()
        activity.findViewById<View>(R.id.navigation_my_books).performClick()
        var read: View? = null
        // The action button is found anywhere in the window by id and visibility, since My Books
        // fills in asynchronously.
        awaitMain { read = activity.window.decorView.findView { it.id == R.id.action_button && it.isShown }; read != null }
        read!!.performClick()
        val reader = checkNotNull(activity.awaitScreen<ReaderFragment>()) { "no reader" }
        // Answering the streaming dialog with "stream now" lets the reader go on loading.
        reader.answerDialog("stream_only_on_wifi_dialog", beat.getString(R.string.button_stream_now))
        reader.requireView().findViewById<View>(R.id.show_bookmarks).performClick()
        var count: Int? = null
        awaitMain {
            count = (reader.parentFragmentManager.findFragmentByTag(ReaderContentDialogFragment.TAG) as? ReaderContentDialogFragment)
                ?.binding?.bookmarksList?.adapter?.itemCount
            // Exactly one: the server's bookmark, with none added on this device.
            count == 1
        }
        assertEquals(1, count)
    }
}
