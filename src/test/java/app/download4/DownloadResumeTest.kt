/*
 * Checks that DownloadController resumes a partly written file from the stub server, and that a
 * second request for an already complete file leaves it intact. A Retrofit service without
 * converters feeds a DownloadHandler. The handler and controller share one
 * DownloadStateDispatcher2, whose listener records each completed URL and failure reason for the
 * final checks.
 */
package app.download4

import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason
import app.download3.RemoteFileService
import app.downloader.DownloadListener
import app.validation.UrlValidator
import beatstub.BeatStubServer
import java.io.File
import java.nio.file.Files
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit

/**
 * The plain Application set below keeps the app's own Application class out of this test.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DownloadResumeTest {

    @Test
    fun interruptedDownloadResumesAndA416LeavesTheCompleteFile() = runBlocking {
        val server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
        try {
            // The served file's bytes, read straight from the server's data folder. Both downloads
            // must end with exactly this content.
            val whole = Files.readAllBytes(BeatStubServer.defaultDataDir().resolve("files/cover-1001.png"))
            val service = Retrofit.Builder().baseUrl(server.baseUrl()).build().create(RemoteFileService::class.java)
            // One dispatcher goes to both the handler and the controller, so the listener added
            // below hears what either reports.
            val dispatcher = DownloadStateDispatcher2()
            val controller = DownloadController(DownloadHandler(dispatcher, service), dispatcher, UrlValidator())
            val completed = mutableListOf<String>()
            val failed = mutableListOf<DownloadFailureReason>()
            // Only completion and failure are recorded; start, progress, pause and cancel are
            // ignored.
            dispatcher.addListener(object : DownloadListener {
                override fun onDownloadStarted(url: String) = Unit
                override fun onDownloadProgress(progress: Int, downloadedSize: Long, totalSize: Long, info: DownloadCallback?, url: String) = Unit
                override fun onDownloadCompleted(info: DownloadCallback?, url: String) { completed += url }
                override fun onDownloadCancelled(info: DownloadCallback?, url: String) = Unit
                override fun onDownloadPaused(info: DownloadCallback?, url: String) = Unit
                override fun onDownloadFailed(url: String, info: DownloadCallback?, reason: DownloadFailureReason, cause: Throwable) { failed += reason }
            })
            val url = server.baseUrl() + "files/cover-1001.png"
            // A temporary file, deleted when the JVM exits, that begins with the first 100 bytes
            // of the real file.
            val file = File.createTempFile("track", ".part").apply { deleteOnExit() }
            // An earlier run was interrupted after 100 bytes.
            file.writeBytes(whole.copyOf(100))

            controller.download(url, file, null, DownloadCallback("1001", "t-1", "offline"))
            // After resuming from byte 100, the file holds the whole original, with no bytes
            // repeated or lost.
            assertArrayEquals(whole, file.readBytes())

            // Asked again with the whole file on disk, the range starts past the end: 416, nothing written.
            controller.download(url, file, null, DownloadCallback("1001", "t-1", "offline"))
            assertArrayEquals(whole, file.readBytes())
            // Both calls count as completed, including the one answered with 416, and neither
            // reports a failure.
            assertEquals(listOf(url, url), completed)
            assertEquals(emptyList<DownloadFailureReason>(), failed)
        } finally {
            server.stop()
        }
    }
}
