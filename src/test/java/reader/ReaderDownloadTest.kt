/*
 * Opens the reader from a bookmarked e-book, taps download, answers the metered-network warning
 * and waits on the download controller's state for release 1004. It then marks downloads completed
 * directly in the download repository instead of waiting for the transfer. It reopens the reader
 * and reads the reader state holder's publication state, expecting a load error that wraps the
 * reading system's failure.
 */
package reader

import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.catalog.DownloadStatus
import app.catalog.DownloadStatus2
import app.catalog.LoadState
import app.di.downloadControllerProvider
import app.di.downloadRepositoryProvider
import app.di.readerStateHolderProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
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
 * From the start, the reader's download button on mobile data (Robolectric's network is
 * metered, "download only on Wi-Fi" is on) asks first; "continue" turns the setting off and downloads.
 * Opened again once downloaded, the reader reads the downloaded copy as far as the reading system's licence.
 */
@RunWith(RobolectricTestRunner::class)
class ReaderDownloadTest {
    @get:Rule val screens = ClosesScreens()
    private val beat = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = beat.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aDownloadOnMobileDataAsksFirstAndThenDownloads() = runBlocking {
        val factory = beat.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        server.bookmarkEbook(factory)
        val (_, reader) = beat.openReaderFromBookmark()
        val downloads = beat.component.downloadControllerProvider.get()

        val button = reader.requireView().findViewById<View>(R.id.download_controls)
        awaitMain { button.isShown }
        assertTrue("download button", button.isShown)
        // The click raises the metered warning, which answerDialog accepts with "continue".
        button.performClick()
        reader.answerDialog("metered_download_warning_dialog", beat.getString(R.string.button_continue))

        // Either status passes, since the download may already be finished when polled.
        val started = setOf(DownloadStatus.IN_PROGRESS, DownloadStatus.COMPLETED)
        // runBlocking inside the predicate reads the flow's current value on each poll.
        awaitMain { runBlocking { downloads.observeRelease("1004").first() } in started }
        assertTrue(downloads.observeRelease("1004").first() in started)
        // Choosing "continue" must have switched download-only-on-Wi-Fi off.
        assertEquals(false, beat.component.sessionStoreProvider.get().downloadOnlyOnWifi().value.first())

        // Every status for user "u-100" is set to COMPLETED, so the reopened reader takes the
        // downloaded path.
        beat.component.downloadRepositoryProvider.get().updateStates("u-100", DownloadStatus2.values(), DownloadStatus2.COMPLETED)
        beat.openReaderFromBookmark()
        val state = beat.component.readerStateHolderProvider.get().getPublicationState()
        // The wait ends only on an Error that holds a PublicationLoadError, meaning loading got as
        // far as the reading system.
        awaitMain { (state.value as? LoadState.Error)?.error is PublicationLoadError }
        // The cause's message is the reading system's complaint about a blank key.
        assertEquals("Api key cannot be blank.", ((state.value as? LoadState.Error)?.error as? PublicationLoadError)?.cause?.message)
    }
}
