package reader

import account.awaitScreen
import account.openReleaseLink
import account.screen
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import bookmarks.BookmarksFragment
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import app.catalog.LoadState
import app.di.readerStateHolderProvider
import com.telnetro.readingsystem.base.TelnetroReadingSystemView
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reader2.PublicationLoadError
import signin.awaitMain
import signin.call
import signin.logIn
import signin.startStubServer

/**
 * Jobs C25/C32 from the start: the app has no licence key for the reading system, so an e-book opened
 * from its page (a reader bookmark tapped) ends in the reader's load error, shown on the reader screen;
 * no reading-system view is ever made.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderLicenceBlockedTest {
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun anEbookOpenedWithoutALicenceKeyEndsInTheReadersError() {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        server.call(factory, "bookmarks", """{"entity_type":"release","entity_id":"1004","note":"Quarry","position_type":"ebook",""" +
            """"reader_position_selector":"#c1","reader_position_ratio":0.25}""")

        // The e-book's page, its bookmarks, and the reader bookmark tapped: the reader opens at it.
        val activity = beat.openReleaseLink("1004")
        awaitMain { activity.findViewById<View>(R.id.details_bookmarks)?.visibility == View.VISIBLE }
        activity.findViewById<View>(R.id.details_bookmarks).performClick()
        var list: RecyclerView? = null
        awaitMain {
            list = activity.screen(BookmarksFragment::class.java)?.view?.findViewById<RecyclerView>(R.id.recycler_view)
                ?.takeIf { it.childCount == 1 }
            list != null
        }
        list!!.getChildAt(0).performClick()
        val reader = checkNotNull(activity.awaitScreen<ReaderFragment>()) { "no reader" }

        // Robolectric's network is metered and streaming on Wi-Fi only is on: "stream now" (C29).
        val streamNow = beat.getString(R.string.button_stream_now)
        var dialog: View? = null
        awaitMain {
            dialog = (reader.parentFragmentManager.findFragmentByTag("stream_only_on_wifi_dialog") as? DialogFragment)
                ?.dialog?.window?.decorView?.takeIf { it.findText(streamNow) }
            dialog != null
        }
        dialog!!.findView { it is TextView && it.text.toString() == streamNow }!!.performClick()

        val state = beat.component.readerStateHolderProvider.get().getPublicationState()
        awaitMain { state.value is LoadState.Error }
        val error = (state.value as LoadState.Error).error
        assertTrue(error is PublicationLoadError)
        assertEquals("Api key cannot be blank.", error.cause?.message)

        val errorText = beat.getString(R.string.error_repeat)
        awaitMain { activity.window.decorView.findText(errorText) }
        assertTrue(activity.window.decorView.findText(errorText))
        assertFalse(reader.requireView().anyView { it is TelnetroReadingSystemView })
    }

    private fun View.findView(match: (View) -> Boolean): View? = takeIf(match)
        ?: (this as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { g.getChildAt(it).findView(match) } }

    private fun View.anyView(match: (View) -> Boolean) = findView(match) != null

    private fun View.findText(text: String) = anyView { it is TextView && it.text.toString() == text && it.isShown }
}
