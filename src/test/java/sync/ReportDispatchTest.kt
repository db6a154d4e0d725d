package sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import common.result.Result
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.report.dispatcher.data.worker.ReportDispatcherWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import report.ReportEntity
import signin.startStubServer

/** A stored consumption report is posted by the report worker (made by the app's worker factory) and then dropped. */
@RunWith(RobolectricTestRunner::class)
class ReportDispatchTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    // The app's network stack is made at start, on the configured API host (stub.port).
    private val server = app.startStubServer()

    @After
    fun stop() {
        server.stop()
        common.reportDispatcherComponent = null
    }

    /** Signs in as a guest and stores one report for the worker. */
    private suspend fun storedReport() = app.component.reportDispatcherProvider.get().repository.also {
        val factory = app.component.retrofitFactoryProvider.get()
        factory.credentialsStore.saveCredentials((factory.authRepository.authenticateGuest() as Result.Success).data)
        it.save(ReportEntity("r-1", "stop", 3, 1_000L, "u-100", null, false, "track", "t-1002-1", 2_000L, stopPosition = 30, timeConsumed = 30))
    }

    private fun runWorker() = TestListenableWorkerBuilder.from(app, ReportDispatcherWorker::class.java)
        .setWorkerFactory(app.workerFactory).build().startWork().get()

    @Test
    fun aStoredReportIsPostedAndRemoved() = runBlocking {
        val repository = storedReport()

        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(emptyList<ReportEntity>(), repository.pendingReports())
        val posted = server.reports().single()
        assertEquals("stop" to "t-1002-1", posted["action"] to posted["entity_id"])
        assertEquals(30L, posted["time_consumed"])
    }

    /** A server failure (5xx) keeps the report and the worker asks to run again; the next run posts it. */
    @Test
    fun aReportTheServerFailsIsKeptAndSentLater() = runBlocking {
        val repository = storedReport()
        server.reportsAnswer = 503
        assertEquals(ListenableWorker.Result.retry(), runWorker())
        assertEquals(listOf("r-1"), repository.pendingReports().map { it.reportId })

        server.reportsAnswer = 0
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(emptyList<ReportEntity>(), repository.pendingReports())
        assertEquals(1, server.reports().size)
    }

    /** A report the server refuses (4xx) is dropped at once, not tried again. */
    @Test
    fun aRefusedReportIsDroppedNotRetried() = runBlocking {
        val repository = storedReport()
        server.reportsAnswer = 400
        assertEquals(ListenableWorker.Result.success(), runWorker())
        assertEquals(emptyList<ReportEntity>(), repository.pendingReports())
    }

    /** The app schedules the report worker when it starts, to run once a network is there. */
    @Test
    fun theAppSchedulesTheReportWorkerAtStart() {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("report-dispatch-7ecdb382-8960-4990-8a65-039e1a5ec960").get()
        assertTrue("scheduled: $work", work.any { it.constraints.requiredNetworkType == NetworkType.CONNECTED })
    }
}
