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

/** Job C24: a stored consumption report is posted by the report worker (made by the app's worker factory) and then dropped. */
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

    @Test
    fun aStoredReportIsPostedAndRemoved() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        factory.credentialsStore.saveCredentials((factory.authRepository.authenticateGuest() as Result.Success).data)
        val repository = app.component.reportDispatcherProvider.get().repository
        repository.save(ReportEntity("r-1", "stop", 3, 1_000L, "u-100", null, false, "track", "t-1002-1", 2_000L, stopPosition = 30, timeConsumed = 30))

        val result = TestListenableWorkerBuilder.from(app, ReportDispatcherWorker::class.java)
            .setWorkerFactory(app.workerFactory).build().startWork().get()

        assertEquals(ListenableWorker.Result.success(), result)
        assertEquals(emptyList<ReportEntity>(), repository.pendingReports())
        val posted = server.reports().single()
        assertEquals("stop" to "t-1002-1", posted["action"] to posted["entity_id"])
        assertEquals(30L, posted["time_consumed"])
    }

    /** Job C24: the app schedules the report worker when it starts, to run once a network is there. */
    @Test
    fun theAppSchedulesTheReportWorkerAtStart() {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("report-dispatch-7ecdb382-8960-4990-8a65-039e1a5ec960").get()
        assertTrue("scheduled: $work", work.any { it.constraints.requiredNetworkType == NetworkType.CONNECTED })
    }
}
