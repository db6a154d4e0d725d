package no.rensavo.sdk.android.downloader.queuehandler.data.worker

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.catalog.DownloadCallback
import app.catalog.DownloadFailureReason
import app.download3.RemoteFileService
import app.download4.DownloadController
import app.download4.DownloadHandler
import app.download4.DownloadStateDispatcher2
import app.downloader.DownloadEntry
import app.queue.DownloadQueue
import app.validation.UrlValidator
import beatstub.BeatStubServer
import graph.DownloaderGraph
import java.io.File
import java.nio.file.Files
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import queuehandler.DownloadQueueHandler
import retrofit2.Retrofit
import worker.InjectingWorkerFactory

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class FileDownloadWorkerTest {

    private val server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()

    @After
    fun stop() {
        server.stop()
        DownloaderGraph.instance = null
    }

    /** The queue as the worker sees it; a network failure puts the item back, as the stored queue does. */
    private class ListQueue(entries: List<DownloadEntry>) : DownloadQueue {
        val pending = ArrayDeque(entries)
        val completed = mutableListOf<Any?>()
        val paused = mutableListOf<Any?>()
        val failed = mutableListOf<Any?>()
        override fun peekNext(): DownloadEntry? = synchronized(pending) { pending.removeFirstOrNull() }
        override fun onStarted(item: Any?, url: String) = Unit
        override fun onCompleted(item: Any?, url: String) { completed += item }
        override fun onCancelled(url: String) = Unit
        override fun onPaused(item: Any?, url: String) { paused += item }
        override fun onFailed(url: String, item: Any?, reason: DownloadFailureReason?, error: Throwable?): Boolean {
            failed += item
            return reason == DownloadFailureReason.NETWORK_FAILURE
        }
    }

    @Test
    fun workerResumesAnInterruptedTrackAndAsksForARetryAfterANetworkFailure() = runBlocking {
        val whole = Files.readAllBytes(BeatStubServer.defaultDataDir().resolve("files/cover-1002.png"))
        val partial = File.createTempFile("track", ".part").apply { deleteOnExit(); writeBytes(whole.copyOf(300)) }
        val unreachable = File.createTempFile("track", ".part").apply { deleteOnExit() }
        val first = DownloadCallback("1002", "t-1", "u1")
        val queue = ListQueue(listOf(
            DownloadEntry(server.baseUrl() + "files/cover-1002.png", partial, first),
            DownloadEntry("http://127.0.0.1:1/files/t-1002-2.wav", unreachable, DownloadCallback("1002", "t-2", "u1")),
        ))
        val service = Retrofit.Builder().baseUrl(server.baseUrl()).build().create(RemoteFileService::class.java)
        val dispatcher = DownloadStateDispatcher2()
        val downloader = DownloadController(DownloadHandler(dispatcher, service), dispatcher, UrlValidator())
        val handler = DownloadQueueHandler(queue, downloader, 2)
        DownloaderGraph.instance = DownloaderGraph().apply { downloadQueueHandlerProvider = javax.inject.Provider { handler } }

        val worker = TestListenableWorkerBuilder.from(ApplicationProvider.getApplicationContext(), FileDownloadWorker::class.java)
            .setWorkerFactory(InjectingWorkerFactory(mapOf()))
            .build()
        val result = worker.startWork().get()

        assertArrayEquals(whole, partial.readBytes())
        assertEquals(listOf<Any?>(first), queue.completed)
        assertEquals(ListenableWorker.Result.retry(), result)
    }

    /**
     * Pausing (a user switch, a log-out) asks each active download to pause and then stops the run: a
     * track whose request is still under way ends paused, to go on from its file, not failed.
     */
    @Test
    fun aPauseWhileATrackIsRequestedLeavesItPaused() = runBlocking {
        val requested = CountDownLatch(1)
        val answer = CountDownLatch(1)
        val held = OkHttpClient.Builder().addInterceptor { chain ->
            requested.countDown()
            answer.await(10, SECONDS)
            chain.proceed(chain.request())
        }.build()
        val service = Retrofit.Builder().baseUrl(server.baseUrl()).client(held).build().create(RemoteFileService::class.java)
        val track = DownloadCallback("1002", "t-1", "u1")
        val file = File.createTempFile("track", ".part").apply { deleteOnExit() }
        val queue = ListQueue(listOf(DownloadEntry(server.baseUrl() + "files/cover-1002.png", file, track)))
        val dispatcher = DownloadStateDispatcher2()
        val downloader = DownloadController(DownloadHandler(dispatcher, service), dispatcher, UrlValidator())
        val handler = DownloadQueueHandler(queue, downloader, 1)
        val run = async(Dispatchers.Default) { handler.process() }
        assertTrue(requested.await(10, SECONDS))

        downloader.getUrls().forEach(downloader::pause)
        handler.terminate()
        answer.countDown()
        run.join()

        assertEquals(listOf<Any?>(track), queue.paused)
        assertEquals(emptyList<Any?>(), queue.failed)
    }
}
