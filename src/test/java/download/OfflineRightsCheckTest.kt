package download

import androidx.test.core.app.ApplicationProvider
import androidx.work.ListenableWorker
import androidx.work.testing.TestListenableWorkerBuilder
import app.config.AccessGate
import app.di.downloadRepositoryProvider
import common.result.Result
import java.time.OffsetDateTime
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.data.common.model.dto.FeatureDto
import no.rensavo.data.release.features.DownloadedReleasesFeaturesSyncWorker
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import signin.logIn
import signin.startStubServer

/**
 * The periodic offline-rights worker (made by the app's worker factory) re-reads the
 * offline right of every downloaded release; a right the server has revoked is stored and then
 * blocks offline playback.
 */
@RunWith(RobolectricTestRunner::class)
class OfflineRightsCheckTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aRevokedOfflineRightIsStoredAndBlocksOfflinePlayback() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        val releases = app.component.releaseRepositoryProvider.get().dataStore
        // Release 1002 was downloaded (not finished) while its offline right held; the stand-in has none for it now.
        app.component.downloadRepositoryProvider.get().insertTracks("u-100", "1002", listOf("t-1002-1"))
        releases.replaceFeatures("u-100", listOf("1002"),
                listOf(FeatureDto("offline_access", null, "release", "true", true, "1002")), listOf("offline_access"))
        val gate = object : AccessGate(releases) {}
        val play: suspend () -> Result<Unit> = { Result.Success(Unit) }
        assertEquals(Result.Success(Unit), gate.checkOfflineAccess("1002", "u-100", play))

        val worker = TestListenableWorkerBuilder.from(app, DownloadedReleasesFeaturesSyncWorker::class.java)
            .setWorkerFactory(app.workerFactory).build()
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get())

        val refused = gate.checkOfflineAccess("1002", "u-100", play)
        assertTrue("$refused", refused is Result.Error)
    }

    /** A downloaded release whose offline right is past its expiration date (the feature's value) plays no more offline. */
    @Test
    fun anExpiredOfflineRightBlocksOfflinePlayback() = runBlocking {
        val releases = app.component.releaseRepositoryProvider.get().dataStore
        val expired = """{"expiration_date":"${OffsetDateTime.now().minusDays(1)}"}"""
        releases.replaceFeatures("u-100", listOf("1001"),
                listOf(FeatureDto("offline_access", null, "release", expired, true, "1001")), listOf("offline_access"))
        val refused = object : AccessGate(releases) {}.checkOfflineAccess("1001", "u-100") { Result.Success(Unit) }
        assertTrue("$refused", refused is Result.Error)
    }
}
