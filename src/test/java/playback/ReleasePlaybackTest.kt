package playback

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.catalog.PlaybackItemType
import app.catalog.PlaybackResourceTag
import app.catalog.PlaybackState
import app.catalog.ReleasePlaybackItem
import app.catalog.ReleasePreviewPlaybackItem
import app.entity.ReleaseSummary
import app.playback.PlaybackTrigger
import beatstub.BeatStubServer
import common.result.Result
import java.time.Duration
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import signin.partnerLogin

/**
 * Jobs C1/C2: playing a release through the app's playback controller loads its tracks (stored
 * with the release) and their signed streams from the stand-in, plays them and records the release
 * as played last; its sample plays the preview stream and refuses a position.
 */
@RunWith(RobolectricTestRunner::class)
class ReleasePlaybackTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val component = app.component
    private val port = component.configLoaderProvider.get().properties.value.getProperty("stub.port").toInt()
    private val server = BeatStubServer(port, BeatStubServer.defaultDataDir()).start()

    @Before
    fun logIn() = runBlocking {
        val factory = component.retrofitFactoryProvider.get()
        factory.credentialsStore.saveCredentials(server.partnerLogin(factory))
        // The test device's network may count as mobile data: streaming is allowed on it.
        component.sessionStoreProvider.get().streamOnlyOnWifi().emit(false)
    }

    @After
    fun stop() = server.stop()

    private fun waitFor(timeoutMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /** Runs [block] off the main thread while the main looper runs (the engine is driven on Main). */
    private fun <T> call(block: suspend () -> T): T {
        val job = CoroutineScope(Dispatchers.IO).async { block() }
        waitFor(30_000) { job.isCompleted }
        return runBlocking { job.await() }
    }

    private fun state() = component.playbackStateDispatcherProvider.get().playbackState.replayCache.lastOrNull()?.state

    @Test
    fun aReleasePlaysItsTrackStreamsAndIsRecordedAsPlayedLast() {
        val controller = component.playbackControllerProvider.get()
        val result = call { controller.start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE) }
        assertEquals(Result.Success(Unit), result)

        val item = component.playerEngineProvider.get().currentItem!!
        assertEquals("1001", (item.tag as ReleasePlaybackItem).releaseId)
        assertEquals(listOf("t-1001-1", "t-1001-2"), item.resources.map { (it.tag as PlaybackResourceTag).trackId })
        assertTrue("${item.resources}", item.resources.all { it.uri.toString().startsWith(server.baseUrl() + "files/") })
        assertEquals(12_000L, item.duration)
        waitFor(20_000) { state() == PlaybackState.PLAYING || state() == PlaybackState.ENDED }
        assertTrue("plays: ${state()}", state() == PlaybackState.PLAYING || state() == PlaybackState.ENDED)

        val recent = runBlocking { component.releaseRepositoryProvider.get().dataStore.observeRecentReleases("u-100").first() }
        assertEquals(listOf("1001"), recent.map { (it as ReleaseSummary).releaseId })
    }

    @Test
    fun aSamplePlaysThePreviewStreamAndRefusesAPosition() {
        val controller = component.playbackControllerProvider.get()
        val result = call { controller.start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE_PREVIEW) }
        assertEquals(Result.Success(Unit), result)

        val item = component.playerEngineProvider.get().currentItem!!
        assertEquals("1001", (item.tag as ReleasePreviewPlaybackItem).releaseId)
        assertTrue("${item.resources}", item.resources.single().uri.toString().startsWith(server.baseUrl() + "files/preview-1001.wav"))

        waitFor(10_000) { component.playbackStateDispatcherProvider.get().playbackState.replayCache.lastOrNull()?.itemType == PlaybackItemType.RELEASE_PREVIEW }
        val seek = call { controller.router.withPlaybackItem { playFromPosition("1001", 3) } }
        assertTrue("$seek", seek is Result.Error)
    }
}
