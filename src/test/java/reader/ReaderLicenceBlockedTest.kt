package reader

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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import reader2.PublicationLoadError
import signin.awaitMain
import signin.logIn
import signin.startStubServer

/**
 * The reading system's licence from the start: the app has no licence key for the reading system, so an e-book opened
 * from its page (a reader bookmark tapped) ends in the reader's load error, shown on the reader screen;
 * no reading-system view is ever made.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderLicenceBlockedTest {
    @get:Rule val screens = ClosesScreens()
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun anEbookOpenedWithoutALicenceKeyEndsInTheReadersError() {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        server.bookmarkEbook(factory)

        // The e-book's page, its bookmarks, and the reader bookmark tapped: the reader opens at it.
        val (activity, reader) = beat.openReaderFromBookmark()

        // Robolectric's network is metered and streaming on Wi-Fi only is on: "stream now".
        reader.answerDialog("stream_only_on_wifi_dialog", beat.getString(R.string.button_stream_now))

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
}
