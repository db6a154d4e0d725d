/*
 * Logs a test user in, stores two track rows for release 1001 without queueing them, then calls
 * the controller's requeue step and checks that both tracks then have stored links and that the
 * release has left PROCESSING.
 */
package download

import androidx.test.core.app.ApplicationProvider
import app.catalog.DownloadStatus
import app.di.downloadControllerProvider
import app.di.downloadRepositoryProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * Downloads after an ended process: a release left PROCESSING (its rows stored, nothing queued) is
 * prepared and queued again by the start's download step.
 */
@RunWith(RobolectricTestRunner::class)
class ProcessingRequeueTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    /**
     * A new server starts for each test instance, and stop() shuts it down after each test.
     */
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aReleaseLeftProcessingIsQueuedAgainAtStart() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        app.component.sessionStoreProvider.get().downloadOnlyOnWifi().emit(false)
        val repository = app.component.downloadRepositoryProvider.get()
        val downloads = app.component.downloadControllerProvider.get()
        repository.insertTracks("u-100", "1001", listOf("t-1001-1", "t-1001-2"))
        // insertTracks alone leaves the release PROCESSING, so any later change of status comes
        // from addProcessingDownloadsToQueue.
        assertEquals(DownloadStatus.PROCESSING, downloads.observeRelease("1001").first())

        downloads.addProcessingDownloadsToQueue()

        assertEquals(setOf("t-1001-1", "t-1001-2"), repository.getLinks("1001", "u-100").map { it.id }.toSet())
        val status = downloads.observeRelease("1001").first()
        // Either status passes, because the queued downloads may already have finished against the
        // local server when observeRelease is read.
        assertTrue("$status", status in setOf(DownloadStatus.IN_PROGRESS, DownloadStatus.COMPLETED))
    }
}
