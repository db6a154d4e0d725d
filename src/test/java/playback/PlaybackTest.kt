/*
 * Drives the app's player engine directly with hand-built items and checks what follows: state
 * changes, the notification, seek steps from the notification and the media session, the sleep
 * timer, and refusal to stream on a metered network. Audio comes from two sources. silentWav
 * writes a local file of a given length. slowWavServer trickles an hour-long stream at about real
 * time, so the engine stays in PLAYING. waitFor advances Robolectric's main looper and clock while
 * also sleeping in real time, so callbacks posted to the main thread and background loading both
 * make progress. Most tests read the latest state from the state dispatcher's replay cache.
 */
package playback

import android.app.NotificationManager
import android.net.ConnectivityManager
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.catalog.PlaybackResourceTag
import app.catalog.PlaybackState
import app.catalog.ReleasePlaybackItem
import app.catalog.ResourceType
import app.di.BaseApplication
import beatstub.BeatStubServer
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import java.io.File
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import no.rensavo.R
import no.rensavo.data.playback.PlaybackService
import org.junit.Assert.assertFalse
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.PlayerEngineItem
import player.PlayerEngineItemMetaData
import player.PlayerEngineResource
import player.SourceType

@RunWith(RobolectricTestRunner::class)
class PlaybackTest {

    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val component = app.component

    /** Runs the main looper (and the clock) until [done] holds or [timeoutMs] of real time passed. */
    private fun waitFor(timeoutMs: Long, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        // Returns quietly on timeout, so each caller asserts the condition again afterwards.
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * The state of the last emission, or null before anything has been emitted.
     */
    private fun state() = component.playbackStateDispatcherProvider.get().playbackState.replayCache.lastOrNull()?.state

    /** Writes [seconds] of 8 kHz 8-bit mono silence as a WAV file (a downloaded track). */
    private fun silentWav(seconds: Int): File {
        val rate = 8_000
        // One byte per sample at 8,000 samples per second, so the data size is seconds × 8,000;
        // for example, 40 s gives 320,000 bytes.
        val data = seconds * rate
        // Standard 44-byte PCM WAV header. The RIFF size is 36 + data (the file minus its first 8
        // bytes), and the fmt chunk gives format 1, one channel, byte rate equal to the sample
        // rate, block align 1 and 8 bits per sample.
        val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
            .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
            .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(rate).putInt(rate)
            .putShort(1).putShort(8).put("data".toByteArray()).putInt(data)
        return File.createTempFile("track", ".wav").apply {
            deleteOnExit()
            outputStream().use { out ->
                out.write(header.array())
                // 0x80 is the midpoint of unsigned 8-bit PCM, so every sample is silence.
                out.write(ByteArray(data) { 0x80.toByte() })
            }
        }
    }

    /**
     * Streams an hour-long 8 kHz 8-bit mono WAV of silence at about real time. Robolectric's
     * AudioTrack takes audio as fast as it is written, so a whole file would end at once; a stream
     * that trickles keeps the track playing.
     */
    private fun slowWavServer(): HttpServer = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/live.wav") { ex ->
            val data = 3_600 * 8_000
            val header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN)
                .put("RIFF".toByteArray()).putInt(36 + data).put("WAVE".toByteArray())
                .put("fmt ".toByteArray()).putInt(16).putShort(1).putShort(1).putInt(8_000).putInt(8_000)
                .putShort(1).putShort(8).put("data".toByteArray()).putInt(data)
            ex.responseHeaders.set("Content-Type", "audio/wav")
            // A response length of 0 makes the JDK server send a chunked body of unknown length,
            // so bytes can be written gradually.
            ex.sendResponseHeaders(200, 0)
            // Writing fails once the player disconnects or the server stops; runCatching drops
            // that exception.
            runCatching {
                ex.responseBody.use { out ->
                    out.write(header.array())
                    // 800 bytes is 0.1 s of audio at 8,000 bytes per second, written every 100 ms.
                    // 36,000 chunks give 3,600 s, matching the size in the header.
                    repeat(36_000) {
                        out.write(ByteArray(800) { 0x80.toByte() })
                        out.flush()
                        Thread.sleep(100)
                    }
                }
            }
        }
        // Port 0 lets the OS pick a free port; liveUri reads it back from the server's address.
        start()
    }

    private fun liveUri(server: HttpServer) = Uri.parse("http://127.0.0.1:${server.address.port}/live.wav")

    /**
     * One resource per item. The same number of seconds sets the resource length, the item's
     * duration and the length in its ReleasePlaybackItem tag.
     */
    private fun item(uri: Uri, type: SourceType, seconds: Int) = PlayerEngineItem(
        resources = listOf(PlayerEngineResource(uri, seconds * 1_000L, PlaybackResourceTag("t-1001-1"))),
        type = type,
        duration = seconds * 1_000L,
        metaData = PlayerEngineItemMetaData("Quiet Harbour", "Ada Berg", null, null, "1001"),
        tag = ReleasePlaybackItem("u1", "1001", ResourceType.ONLINE, seconds, null),
    )

    @Test
    fun streamedTrackPlaysWithTheNotification() {
        val server = slowWavServer()
        // A thread-safe list, because the collector runs on a Default-dispatcher thread while the
        // test thread reads it.
        val seen = CopyOnWriteArrayList<PlaybackState>()
        val scope = CoroutineScope(Dispatchers.Default)
        try {
            val engine = component.playerEngineProvider.get()
            // Collects every state, so a PLAYING that has already been replaced by a later state
            // is still seen.
            scope.launch { component.playbackStateDispatcherProvider.get().playbackState.collect { seen += it.state } }
            val notifications = component.playerNotificationManagerProvider.get()
            // Keeps the notification manager observing playback, so it posts the notification;
            // cancelling the scope in finally stops it.
            scope.launch { notifications.observePlaybackState() }

            engine.submit(item(liveUri(server), SourceType.ONLINE, 3_600), 0, true)
            waitFor(20_000) { PlaybackState.PLAYING in seen }
            assertTrue("streamed track plays: $seen", PlaybackState.PLAYING in seen)
            val posted = { shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(251) }
            waitFor(5_000) { posted() != null }
            assertEquals("Quiet Harbour", posted()?.extras?.getCharSequence("android.title")?.toString())
        } finally {
            scope.cancel()
            server.stop(0)
        }
    }

    @Test
    fun theNotificationsRewindButtonSeeksBackByTheSeekIncrement() {
        // The service registers the notification's button receiver and posts the notification.
        Robolectric.setupService(PlaybackService::class.java)
        val engine = component.playerEngineProvider.get()
        // Starts paused at 30 s. The rewind below is expected to land at 15 s: 30,000 − 15,000 =
        // 15,000 ms.
        engine.submit(item(Uri.fromFile(silentWav(40)), SourceType.LOCAL, 40), 30_000, false)
        val posted = { shadowOf(app.getSystemService(NotificationManager::class.java)).getNotification(251) }
        waitFor(10_000) { posted() != null }

        // Sends the PendingIntent of the notification's "Rewind" action to the button receiver the
        // service registered.
        posted()!!.actions.first { it.title == "Rewind" }.actionIntent.send()
        waitFor(10_000) { engine.position() == 15_000L }
        assertEquals(15_000L, engine.position())
    }

    @Test
    fun theMediaSessionsFastForwardJumpsByTheIncrementPickedInThePlayer() {
        // As the player's seek-increment dialog stores the pick (PlayerViewModel.updateSeekIncrement).
        component.playbackControllerProvider.get().sessionRepository.queueHandler.progress.value = 30
        val engine = component.playerEngineProvider.get()
        engine.submit(item(Uri.fromFile(silentWav(60)), SourceType.LOCAL, 60), 10_000, false)
        // Waits for PAUSED so the item is prepared before the seek is requested.
        waitFor(10_000) { state() == PlaybackState.PAUSED }

        // A media controller's fast-forward (car, Bluetooth) reaches the callback the engine set on its session;
        // Robolectric's MediaController does not pass transport controls on, so the test calls that callback.
        val impl = MediaSessionCompat::class.java.getDeclaredField("mImpl").apply { isAccessible = true }.get(engine.mediaSession())!!
        (impl.javaClass.getMethod("getCallback").apply { isAccessible = true }.invoke(impl) as MediaSessionCompat.Callback).onFastForward()
        waitFor(10_000) { engine.position() == 40_000L }
        assertEquals(40_000L, engine.position())
    }

    @Test
    fun theSleepTimerPausesPlayback() {
        val server = slowWavServer()
        try {
            val engine = component.playerEngineProvider.get()
            engine.submit(item(liveUri(server), SourceType.ONLINE, 3_600), 0, true)
            waitFor(20_000) { state() == PlaybackState.PLAYING }
            assertEquals(PlaybackState.PLAYING, state())

            val sleepMode = component.sleepModeControllerProvider.get()
            // The sleep dialog passes seconds (its picker shows the remaining seconds).
            sleepMode.activateTimer(3)
            waitFor(5_000) { sleepMode.sleepRemaining().value != null }
            // A tick may already have passed, so 1 to 3 seconds remain.
            assertTrue(sleepMode.sleepRemaining().value!! in 1..3)
            // When the time has run out playback is paused (a paused stream may still be
            // buffering) and the timer clears.
            waitFor(15_000) { sleepMode.sleepRemaining().value == null }
            // Waits until the media session no longer reports playing, before the app's own state
            // is checked.
            waitFor(2_000) { !engine.mediaSession().controller.playbackState.let { it.state == PlaybackStateCompat.STATE_PLAYING } }
            assertTrue("paused: ${state()}", state() in setOf(PlaybackState.PAUSED, PlaybackState.BUFFERING))
            assertNull(sleepMode.sleepRemaining().value)
        } finally {
            server.stop(0)
        }
    }

    @Test
    fun streamingOverAMeteredNetworkIsRefusedWhileWifiOnlyIsOn() {
        // Port 0 picks a free port; its base URL is used for the track file below.
        val server = BeatStubServer(0, BeatStubServer.defaultDataDir()).start()
        try {
            val engine = component.playerEngineProvider.get()
            engine.submit(item(Uri.parse(server.baseUrl() + "files/t-1001-1.wav"), SourceType.ONLINE, 2), 0, false)
            // Waits until the submitted item shows up in the state before changing the network, so
            // playback is refused at play and not while loading.
            waitFor(10_000) { component.playbackStateDispatcherProvider.get().playbackState.replayCache.lastOrNull()?.item != null }
            // A mobile (metered) network: its capabilities lack NOT_METERED. "Stream only on Wi-Fi" is on by default.
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            // Capabilities with none set, so the active network lacks NOT_METERED and counts as
            // metered.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance())

            // Play as the player's media session takes it from a media controller (a headset, the car).
            val controller = engine.mediaSession().controller
            // engine.play() stands in for a play command arriving through the media session.
            engine.play()
            waitFor(5_000) { controller.playbackState.state == PlaybackStateCompat.STATE_ERROR }
            val sessionState = controller.playbackState
            assertEquals(PlaybackStateCompat.STATE_ERROR, sessionState.state)
            // The session's error message is the app's "streaming not on Wi-Fi" string, which a
            // controller can show.
            assertEquals(app.getString(R.string.message_streaming_not_wifi), sessionState.errorMessage.toString())
            assertFalse(state() == PlaybackState.PLAYING)

            // Once the user allows mobile data, the same request goes through.
            runBlocking { component.sessionStoreProvider.get().streamOnlyOnWifi().emit(false) }
            // The same play call, now with "stream only on Wi-Fi" off, must leave the error state.
            engine.play()
            waitFor(5_000) { controller.playbackState.state != PlaybackStateCompat.STATE_ERROR }
            assertTrue(controller.playbackState.state != PlaybackStateCompat.STATE_ERROR)
        } finally {
            server.stop()
        }
    }
}
