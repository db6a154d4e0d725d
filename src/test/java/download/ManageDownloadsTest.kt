package download

import androidx.test.core.app.ApplicationProvider
import app.catalog.DownloadStatus
import app.catalog.DownloadStatus2
import app.di.downloadRepositoryProvider
import app.di.downloadControllerProvider
import common.result.Result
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
 * Job C22: "remove finished downloads" (settings) keeps a downloaded release the user has not
 * finished and removes its stored download once it is marked finished.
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
}
