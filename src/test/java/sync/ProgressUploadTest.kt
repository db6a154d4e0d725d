package sync

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.NetworkType
import androidx.work.WorkManager
import androidx.work.testing.TestListenableWorkerBuilder
import app.auth3.OAuthCredential
import app.model.Progress
import app.util.ComponentRegistry
import beatstub.BeatStubServer
import common.result.Result
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.sdk.android.progresssync.dispatcher.data.worker.ProgressSyncDispatchWorker
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * A position saved on the device is sent by the dispatch worker (made by the app's worker
 * factory); without a network the worker asks for a retry and the position stays pending.
 */
@RunWith(RobolectricTestRunner::class)
class ProgressUploadTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    // The app's network stack is made at start (its startup tasks), on the configured API host.
    private var server: BeatStubServer? = null

    @After
    fun stop() {
        server?.stop()
        ComponentRegistry.dispatcherComponent = null
    }

    private fun runWorker(): ListenableWorker.Result =
        TestListenableWorkerBuilder.from(app, ProgressSyncDispatchWorker::class.java)
            .setWorkerFactory(app.workerFactory)
            .build().startWork().get()

    @Test
    fun aPositionSavedOfflineIsRetriedThenUploaded() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        // Signed in earlier, now offline: the server cannot be reached.
        factory.credentialsStore.saveCredentials(OAuthCredential("old", null, OffsetDateTime.now().plusHours(1), "u-100"))
        val store = app.component.progressSyncDispatcherProvider.get().dao()
        store.syncProgress(Progress(OffsetDateTime.now(), "t-1002-1", "track", positionType = "audio", stopPosition = 42), "u-100")

        assertEquals(ListenableWorker.Result.retry(), runWorker())
        assertEquals("t-1002-1", store.loadState("u-100")!!.progress.entityId)

        server = app.startStubServer()
        server!!.logIn(factory)
        assertEquals(ListenableWorker.Result.success(), runWorker())

        assertEquals(null, store.loadState("u-100"))
        val body = factory.client.newCall(Request.Builder().url(server!!.baseUrl() + "progresses").build()).execute().use { it.body!!.string() }
        assertTrue(body, body.contains("\"entity_id\":\"t-1002-1\"") && body.contains("\"stop_position\":42"))
    }

    /** The app schedules the dispatch worker when it starts, to run once a network is there. */
    @Test
    fun theAppSchedulesTheDispatchWorkerAtStart() {
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork("progress-sync-dispatch-f314dd6a-c403-4d26-8838-c293b3e8d06b").get()
        assertTrue("scheduled: $work", work.any { it.constraints.requiredNetworkType == NetworkType.CONNECTED })
    }
}
