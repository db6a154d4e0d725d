package playback

import android.app.NotificationManager
import android.os.Looper
import android.support.v4.media.session.PlaybackStateCompat
import androidx.test.core.app.ApplicationProvider
import app.catalog.Bookmark
import app.catalog.DownloadStatus2
import app.catalog.PlaybackItemType
import app.catalog.PlaybackResourceTag
import app.catalog.PlaybackState
import app.catalog.PositionSnapshot
import app.catalog.ReleasePlaybackItem
import app.catalog.ReleasePreviewPlaybackItem
import app.entity.MediaProgressEntity
import app.entity.ReleaseSummary
import app.di.downloadRepositoryProvider
import app.playback.PlaybackTrigger
import player.SourceType
import common.result.Result
import java.time.Duration
import java.time.OffsetDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.rensavo.BeatApplication
import no.rensavo.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import start.ClockedAudioTrack
import org.robolectric.Shadows.shadowOf
import signin.logIn
import signin.startStubServer

/**
 * Playing a release through the app's playback controller loads its tracks
 * (stored with the release) and their signed streams from the stand-in, plays them, shows the player
 * notification with its title and author and records the release as played last; its sample plays
 * the preview stream and refuses a position; the last played release is prepared paused at the
 * user's saved position, and a playing release goes on from its local copy once its download
 * completes; a device the server refuses while another streams is paused with the
 * concurrent-streaming error. A bookmark plays its release from the bookmarked position.
 * A release plays its tracks one after another to its end; one listened to its end plays again from its start.
 * A release with online access only plays its online streams.
 */
@RunWith(RobolectricTestRunner::class)
class ReleasePlaybackTest {
    private val app = ApplicationProvider.getApplicationContext<BeatApplication>()
    private val component = app.component
    private val server = app.startStubServer()

    @Before
    fun logIn() = runBlocking {
        val factory = component.retrofitFactoryProvider.get()
        server.logIn(factory)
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
        val notifications = CoroutineScope(Dispatchers.Default)
        notifications.launch { component.playerNotificationManagerProvider.get().observePlaybackState() }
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

        // The player notification names the release and its author (ReleaseMediaDescriptionAdapter).
        var shown: android.app.Notification? = null
        waitFor(10_000) {
            shown = shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(251) ?: shown
            shown != null
        }
        notifications.cancel()
        assertEquals("Quiet Harbour", shown?.extras?.getCharSequence("android.title")?.toString())
        assertEquals("Astrid Holm", shown?.extras?.getCharSequence("android.text")?.toString())

        // Track 2 follows track 1: the release ends at its 12 s end (in whole seconds).
        waitFor(20_000) { state() == PlaybackState.ENDED }
        assertEquals(12L, (component.playerEngineProvider.get().position() + 500) / 1_000)
    }

    @Test
    fun aReleaseWithOnlineAccessOnlyPlaysItsOnlineStreams() {
        val result = call {
            // The release page stored the user's access to 1002: online, not offline.
            assertTrue(component.releaseRepositoryProvider.get().fetchReleaseDetails("1002", "u-100") is Result.Success)
            component.playbackControllerProvider.get().start("1002", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE)
        }
        assertEquals(Result.Success(Unit), result)
        val item = component.playerEngineProvider.get().currentItem!!
        assertEquals(SourceType.ONLINE, item.type)
        assertEquals(listOf("t-1002-1"), item.resources.map { (it.tag as PlaybackResourceTag).trackId })
        waitFor(20_000) { state() == PlaybackState.PLAYING || state() == PlaybackState.ENDED }
        assertTrue("plays: ${state()}", state() == PlaybackState.PLAYING || state() == PlaybackState.ENDED)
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

    @Test
    fun theLastPlayedReleaseIsPreparedPausedAtTheSavedPosition() {
        val releases = component.releaseRepositoryProvider.get()
        call {
            // The release and its tracks are stored; the user listened 3 s into its second track.
            assertTrue(releases.fetchRelease("1001") is Result.Success)
            releases.dataStore.database.downloadDao.finishDocumentUpload(
                MediaProgressEntity("u-100", "t-1001-2", "track", "audio", OffsetDateTime.now(), null, 3))
            component.playbackControllerProvider.get().restoreLastPlayback()
        }
        val engine = component.playerEngineProvider.get()
        assertEquals("1001", (engine.currentItem!!.tag as ReleasePlaybackItem).releaseId)
        // The first track lasts 6 s: the release resumes at 9 s, without playing.
        waitFor(5_000) { engine.position() == 9_000L }
        assertEquals(9_000L, engine.position())
        waitFor(2_000) { false }
        assertFalse(state() == PlaybackState.PLAYING)
    }

    @Test
    @Config(shadows = [ClockedAudioTrack::class]) // audio plays at its pace: where it starts is still seen
    fun aReleaseListenedToItsEndPlaysAgainFromItsStart() {
        call {
            // The user's saved position is the end of the last track (6 s into the second 6 s track).
            val releases = component.releaseRepositoryProvider.get()
            assertTrue(releases.fetchRelease("1001") is Result.Success)
            releases.dataStore.database.downloadDao.finishDocumentUpload(
                MediaProgressEntity("u-100", "t-1001-2", "track", "audio", OffsetDateTime.now(), null, 6))
            component.playbackControllerProvider.get().start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE)
        }
        val engine = component.playerEngineProvider.get()
        // Submitted at 0 s, not at the 12 s end (where it would end at once).
        assertEquals("1001", (engine.currentItem!!.tag as ReleasePlaybackItem).releaseId)
        assertTrue("from the start: ${engine.position()}", engine.position() < 6_000L)
    }

    @Test
    fun aBookmarkPlaysItsReleaseFromTheBookmarkedPosition() {
        // Nothing is prepared yet: the bookmark's release is played from the bookmark (8 s, 2 s into track 2).
        val bookmark = Bookmark("b-1", "1001", null, null, PositionSnapshot.PlaybackPosition(8))
        assertEquals(Result.Success(Unit), call { component.playbackControllerProvider.get().playFromBookmark("1001", bookmark) })
        val engine = component.playerEngineProvider.get()
        assertEquals("1001", (engine.currentItem!!.tag as ReleasePlaybackItem).releaseId)
        assertTrue("starts at 8 s: ${engine.position()}", engine.position() in 8_000L..12_000L)
        // The silence may play to its end between two looks: playing or ended, past the bookmark.
        waitFor(20_000) { state() == PlaybackState.PLAYING || state() == PlaybackState.ENDED }
        assertTrue("plays from 8 s: ${state()} ${engine.position()}", state() in setOf(PlaybackState.PLAYING, PlaybackState.ENDED) && engine.position() in 8_000L..12_500L)
    }

    @Test
    fun aDeviceRefusedConcurrentStreamingPausesWithTheConcurrentStreamingError() {
        // Another device of the account streams: the server refuses this device's "can_stream" feature.
        server.deviceMayStream = false
        call { component.playbackControllerProvider.get().start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE) }
        val session = component.playerEngineProvider.get().mediaSession().controller
        waitFor(20_000) { session.playbackState?.state == PlaybackStateCompat.STATE_ERROR }
        assertEquals(PlaybackStateCompat.STATE_ERROR, session.playbackState?.state)
        assertEquals(app.getString(R.string.message_concurrent_consumption_error), session.playbackState?.errorMessage?.toString())
        assertFalse(state() == PlaybackState.PLAYING)
    }

    @Test
    fun aPlayingReleaseGoesOnFromItsLocalCopyOnceItsDownloadCompletes() {
        call {
            // The release page was opened first: its details and the user's access (offline too) are stored.
            assertTrue(component.releaseRepositoryProvider.get().fetchReleaseDetails("1001", "u-100") is Result.Success)
            component.playbackControllerProvider.get().start("1001", PlaybackTrigger.BOOK_SCREEN, PlaybackItemType.RELEASE)
        }
        val engine = component.playerEngineProvider.get()
        assertEquals(SourceType.ONLINE, engine.currentItem?.type)
        // The download of the release's two tracks completes (their rows stored as completed).
        call {
            val downloads = component.downloadRepositoryProvider.get()
            downloads.insertTracks("u-100", "1001", listOf("t-1001-1", "t-1001-2"))
            downloads.updateStates("u-100", arrayOf(DownloadStatus2.PROCESSING), DownloadStatus2.COMPLETED)
        }
        waitFor(10_000) { engine.currentItem?.type == SourceType.LOCAL_ENCRYPTED }
        assertEquals("1001", (engine.currentItem!!.tag as ReleasePlaybackItem).releaseId)
        assertEquals(SourceType.LOCAL_ENCRYPTED, engine.currentItem?.type)
    }
}
