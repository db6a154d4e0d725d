package download

import androidx.test.core.app.ApplicationProvider
import app.catalog.DownloadStatus
import app.download.DownloadDataSource
import app.di.downloadControllerProvider
import app.di.downloadRepositoryProvider
import common.result.Result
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
 * Downloading a release stores one queued download per track, with the track's signed
 * offline URL; a release without access (neither online nor offline) is refused and its rows go back to processing.
 */
@RunWith(RobolectricTestRunner::class)
class ReleaseDownloadTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val server = app.startStubServer()

    @After
    fun stop() = server.stop()

    @Test
    fun aReleaseIsQueuedTrackByTrackAndOneWithoutOfflineAccessIsRefused() = runBlocking {
        val factory = app.component.retrofitFactoryProvider.get()
        server.logIn(factory)
        // The test device's network may count as mobile data: downloads are allowed on it.
        app.component.sessionStoreProvider.get().downloadOnlyOnWifi().emit(false)
        val downloads = app.component.downloadControllerProvider.get()

        assertEquals(Result.Success(Unit), downloads.download("1001"))

        // The stored (encrypted) URL of each track is its signed offline stream on the stand-in.
        val repository = app.component.downloadRepositoryProvider.get()
        val urls = DownloadDataSource(app)
        val links = repository.getLinks("1001", "u-100").associate { it.id to urls.decryptUrl(it.id, it.url) }
        assertEquals(setOf("t-1001-1", "t-1001-2"), links.keys)
        assertTrue("$links", links.all { (track, url) -> url!!.startsWith(server.baseUrl() + "files/$track.wav?exp=") })
        assertTrue(downloads.observeRelease("1001").first() in setOf(DownloadStatus.IN_PROGRESS, DownloadStatus.COMPLETED))

        val refused = downloads.download("1003")
        assertTrue("$refused", refused is Result.Error)
        assertEquals(DownloadStatus.PROCESSING, downloads.observeRelease("1003").first())
    }
}
