package download

import androidx.test.core.app.ApplicationProvider
import androidx.work.testing.TestListenableWorkerBuilder
import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason
import app.catalog.DownloadStatus
import app.catalog.DownloadStatus2
import app.di.downloadQueueHandlerProvider
import app.di.downloadRepositoryProvider
import app.di.downloadControllerProvider
import app.download.DownloadStorage
import app.downloader.DownloadListener
import beatstub.BeatStubServer
import common.result.Result
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.downloader.queuehandler.data.worker.FileDownloadWorker
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * "Remove finished downloads" (settings) keeps a downloaded release the user has not
 * finished and removes its stored download once it is marked finished; downloads paused (as a
 * user switch or log-out does) and resumed (as a log-in does) go on from their partial files.
 */
@RunWith(RobolectricTestRunner::class)
class ManageDownloadsTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun removeFinishedDownloadsTakesOnlyFinishedReleases() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val downloads = app.component.downloadControllerProvider.get()
        // Release 1001's two tracks are downloaded (their rows stored as completed).
        val repository = app.component.downloadRepositoryProvider.get()
        repository.insertTracks("u-100", "1001", listOf("t-1001-1", "t-1001-2"))
        repository.updateStates("u-100", arrayOf(DownloadStatus2.PROCESSING), DownloadStatus2.COMPLETED)

        assertEquals(Result.Success(Unit), downloads.removeFinishedDownloads("u-100"))
        assertEquals(DownloadStatus.COMPLETED, downloads.observeRelease("1001").first())
        assertEquals(listOf("1001"), downloads.getDownloadedReleaseIds("u-100"))

        app.component.releaseRepositoryProvider.get().dataStore.persistFinishedRelease("1001", "u-100")
        assertEquals(Result.Success(Unit), downloads.removeFinishedDownloads("u-100"))
        assertEquals(emptyList<String>(), downloads.getDownloadedReleaseIds("u-100"))
    }

    @Test
    fun aPausedDownloadCountsOnlyFinishedTracksAndGoesOnFromItsFile() = runBlocking {
        server.logIn(app.component.retrofitFactoryProvider.get())
        app.component.sessionStoreProvider.get().downloadOnlyOnWifi().emit(false)
        val downloads = app.component.downloadControllerProvider.get()
        val repository = app.component.downloadRepositoryProvider.get()
        // Each track's download waits half way until the test has paused the downloads.
        val halfWay = CountDownLatch(1)
        val pauseAsked = CountDownLatch(1)
        app.component.downloadQueueHandlerProvider.get().getDownloadQueueHandler().onStateChanged(object : DownloadListener {
            override fun onDownloadStarted(url: String) = Unit
            override fun onDownloadProgress(progress: Int, downloadedSize: Long, totalSize: Long, info: DownloadCallback?, url: String) {
                if (progress >= 50) {
                    halfWay.countDown()
                    pauseAsked.await(10, SECONDS)
                }
            }
            override fun onDownloadCompleted(info: DownloadCallback?, url: String) = Unit
            override fun onDownloadCancelled(info: DownloadCallback?, url: String) = Unit
            override fun onDownloadPaused(info: DownloadCallback?, url: String) = Unit
            override fun onDownloadFailed(url: String, info: DownloadCallback?, reason: DownloadFailureReason, cause: Throwable) = Unit
        })
        assertEquals(Result.Success(Unit), downloads.download("1001"))
        val firstPass = runDownloadWorker()
        assertTrue(halfWay.await(10, SECONDS))

        downloads.pauseActiveDownloads()
        pauseAsked.countDown()
        // Paused, the release's progress is its finished tracks' share (of two), without the partial one.
        withTimeout(10_000) {
            downloads.getDownloadProgress().first { (it["1001"] ?: 0) == (repository.getCounts("u-100")["1001"] ?: 0) * 50 }
        }

        firstPass.get(10, SECONDS)

        downloads.resumeActiveDownloads()
        runDownloadWorker().get(20, SECONDS)
        assertEquals(DownloadStatus.COMPLETED, downloads.observeRelease("1001").first())
        val served = BeatStubServer.defaultDataDir().resolve("files/t-1001-1.wav")
        assertArrayEquals(Files.readAllBytes(served), DownloadStorage(app).trackFile("1001", "t-1001-1").readBytes())
    }

    /** Runs the scheduled download worker as WorkManager does once the network is there; it works in the background. */
    private fun runDownloadWorker() = TestListenableWorkerBuilder.from(app, FileDownloadWorker::class.java)
        .setWorkerFactory(app.workerFactory).build().startWork()
}
