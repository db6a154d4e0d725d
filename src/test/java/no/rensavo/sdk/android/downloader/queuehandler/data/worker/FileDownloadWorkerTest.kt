package no.rensavo.sdk.android.downloader.queuehandler.data.worker

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.catalog.DownloadStatus
import app.di.downloadControllerProvider
import common.result.Result
import java.util.concurrent.TimeUnit.SECONDS
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * The download worker, made by the app's worker factory over the app's stored download queue: with
 * the server out of reach the release's tracks go back to the queue and the worker asks for a retry;
 * the retried run, with the server back, downloads them.
 */
@RunWith(RobolectricTestRunner::class)
class FileDownloadWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private var server = app.startStubServer()

    @After
    fun stop() = server.stop()

    private fun runWorker() = TestListenableWorkerBuilder.from(app, FileDownloadWorker::class.java)
        .setWorkerFactory(app.workerFactory).build().startWork().get(20, SECONDS)

    @Test
    fun aNetworkFailureAsksForARetryAndTheRetriedRunDownloadsTheRelease() = runBlocking {
        server.logIn(app.component.retrofitFactoryProvider.get())
        app.component.sessionStoreProvider.get().downloadOnlyOnWifi().emit(false)
        val downloads = app.component.downloadControllerProvider.get()
        assertEquals(Result.Success(Unit), downloads.download("1001"))

        server.stop()
        assertEquals(ListenableWorker.Result.retry(), runWorker())

        server = app.startStubServer()
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(DownloadStatus.COMPLETED, downloads.observeRelease("1001").first())
    }
}
