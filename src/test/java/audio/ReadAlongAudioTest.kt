/*
 * Plays a two-segment read-along timeline through AudioPlayerImpl and the media browser service's
 * session inside Robolectric, then checks a position mapping for an open-ended file. Two shadows
 * take the place of Android's media-session service: they post what a MediaController sends to the
 * callback in the companion's session field. That field must therefore be set after the service is
 * bound and before the player starts, and cleared afterwards. The test thread moves everything
 * forward by pumping the main looper in waitFor.
 */
package audio

import android.app.Notification
import android.content.ComponentName
import android.content.Intent
import android.media.session.MediaController
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.ResultReceiver
import android.support.v4.media.session.MediaSessionCompat
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.audio.AudioPlayerFactory
import app.audio.AudioPosition
import app.audio.AudioPlayerImpl
import app.audio.AudioReadingSystemEngine2
import app.audio.Marker
import app.audio.MediaSessionAudioPlayer
import app.audio3.MediaSessionConnector
import app.audio3.TelnetroPlayerController
import app.audio.NavigationTimeline
import app.audio.OriginalSegment
import app.audio.PlaybackAudioTimelineSegment
import app.audio.SegmentTimeline
import app.di.BaseApplication
import beatstub.BeatStubServer
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerConfig
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.commands.AudioCommandProperties
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.base.SyncMediaAudioRef
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowMediaController
import org.robolectric.util.ReflectionHelpers
import resource.ResourceMetadata
import java.io.File
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The read-along audio player: a timeline of two sync segments over one audio file of the
 * stand-in's data set, played through the program's TelnetroAudioPlayer (AudioPlayerImpl), its
 * media-session player, the TelnetroMediaBrowserService session and ExoPlayer, driven as the
 * reading engine drives it (seek to a timeline position, play, seek to the end).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReadAlongAudioTest.SessionCommands::class, ReadAlongAudioTest.SessionTransportControls::class])
class ReadAlongAudioTest {
    /**
     * Android's media-session service, which Robolectric does not have: it hands what a media
     * controller sends to the callback of the (in-process) TELNETRO_MEDIA_SESSION, on its looper.
     */
    @Implements(MediaController::class)
    class SessionCommands : ShadowMediaController() {
        /**
         * Posting to the main looper holds the callback until the test idles that looper, as
         * waitFor does. While no session is set, the command is dropped.
         */
        @Implementation
        protected fun sendCommand(command: String, args: Bundle?, cb: ResultReceiver?) {
            session?.let { Handler(Looper.getMainLooper()).post { it.onCommand(command, args, cb) } }
        }
    }

    @Implements(MediaController.TransportControls::class)
    class SessionTransportControls {
        /**
         * Only prepareFromUri is redirected from the transport controls; it reaches the same
         * session callback, posted the same way.
         */
        @Implementation
        protected fun prepareFromUri(uri: Uri, extras: Bundle?) {
            session?.let { Handler(Looper.getMainLooper()).post { it.onPrepareFromUri(uri, extras) } }
        }
    }

    companion object {
        /**
         * Shared by the shadows and by both audio test classes. Tests set it to the connector's
         * callback after binding the service and reset it to null in finally. That keeps a later
         * test from posting to a callback left over from an earlier one.
         */
        var session: MediaSessionCompat.Callback? = null
    }

    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val wav: File = BeatStubServer.defaultDataDir().resolve("files/t-1001-1.wav").toFile()

    /** The app's resource provider for the publication: every URL is the one WAV (6 s, 8 kHz). */
    private val resources = object : ResourceProvider {
        override val baseUrl: String? = null
        override val resourceManifest: List<ResourceMetadata> = emptyList()
        // Because every URL is accepted and options are ignored, the timeline's
        // audio/chapter1.wav, or any other URL, serves this same file.
        override fun acceptsUrl(url: String) = true
        override fun fetchMetadata(url: String, options: ResourceRequestOptions) =
            ResourceMetadata(acceptRanges = false, contentType = "audio/wav", contentLength = wav.length(), url = url)
        override fun fetch(url: String, options: ResourceRequestOptions) = object : ResourceResponse {
            override val metadata = fetchMetadata(url, options)
            override fun abort() {}
            // Each call opens a new stream, so repeated reads start at the file's beginning; abort
            // has nothing to release.
            override fun asInputStream() = wav.inputStream()
            override fun asBytes() = wav.readBytes()
        }
    }

    /**
     * Polls done, advancing the main looper by 10 ms of virtual time and sleeping 10 ms of real
     * time so the player's background work can progress. On timeout it returns quietly, and the
     * caller's next assertion reports what is missing.
     */
    private fun waitFor(timeoutMs: Long = 10_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
    }

    /**
     * Builds a fixed-duration sync segment whose duration and single audio reference both cover
     * endMs - startMs. For example, segment(1, 3_000, 6_000) gives duration 3_000, id p1 and a
     * reference spanning 3_000 to 6_000.
     */
    private fun segment(index: Int, startMs: Int, endMs: Int) = SyncMediaSegmentData(
        endMs - startMs, SyncMediaSegmentDurationType.FIXED, 0, "p$index",
        listOf(SyncMediaAudioRef(endMs - startMs, 0, index, startMs, endMs)),
    )

    @Test
    fun aReadAlongTimelinePlaysAndSeeksThroughTheMediaSession() {
        // Android binds the media browser service; Robolectric hands out the binder it is given.
        val service = Robolectric.setupService(TelnetroMediaBrowserService::class.java)
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TelnetroMediaBrowserService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        // The connector is read by reflection from the service's sessionController field, and its
        // MediaSessionCallback becomes what the shadows post to.
        session = ReflectionHelpers.getField<MediaSessionConnector>(service, "sessionController").MediaSessionCallback()
        // 6_000 ms in total: p0 covers 0 to 3_000 and p1 covers 3_000 to 6_000, both read from one
        // 6_000 ms audio object.
        val timeline = NavigationTimeline(
            6_000,
            listOf(segment(0, 0, 3_000), segment(1, 3_000, 6_000)),
            listOf(SyncMediaObjectData(6_000, ResourceMetadata(url = "audio/chapter1.wav"))),
            resources,
            "publication-1001",
        )
        val button = AudioCommandProperties(android.R.drawable.ic_media_play, "Play")
        val pause = AudioCommandProperties(android.R.drawable.ic_media_pause, "Pause")
        val config = TelnetroAudioPlayerConfig(
            timeline,
            TelnetroMediaSessionMetadata(title = "Quiet Harbour", smallIconResId = android.R.drawable.ic_media_play),
            TelnetroMediaCommands(button, pause, SeekCommand.Disabled, SeekCommand.Disabled,
                SkipCommand.SkipSegment(button), SkipCommand.SkipSegment(button), true),
        )
        // Copy-on-write lists let listener callbacks append while the test thread reads them in
        // waitFor conditions and assertion messages.
        val events = CopyOnWriteArrayList<String>()
        val positions = CopyOnWriteArrayList<SyncMediaTimelinePositionData>()
        var seekedAt: SyncMediaTimelinePositionData? = null
        // MainScope dispatches on the main looper, so its coroutines advance as waitFor idles that
        // looper.
        val scope = MainScope()
        try {
            // As AudioReadingSystemEngine.initialize and createAudioPlayer set up the engine and build and start the player.
            AudioReadingSystemEngine2.appContext = app
            AudioReadingSystemEngine2.initialized = true
            var started: TelnetroResult<AudioPlayerImpl>? = null
            // started stays null until replaceSession returns, which is what waitFor polls for.
            scope.launch { started = AudioReadingSystemEngine2.replaceSession(AudioPlayerFactory(app, config, resources)) }
            waitFor { started != null }
            val shared = MediaSessionAudioPlayer.instance
            assertTrue("the player starts: $started (connected ${shared?.isConnected}, prepared ${shared?.isPrepared?.value})",
                started is TelnetroResult.Success)
            val player = (started as TelnetroResult.Success<AudioPlayerImpl>).data
            // Identity checks: the engine's session is the started player, and that player wraps
            // the one shared MediaSessionAudioPlayer.
            assertTrue(AudioReadingSystemEngine2.session === player && player.mediaSessionPlayer === shared)
            player.addOnMediaPlayerEventListener(object : OnMediaPlayerEventListener {
                override fun onPlay() { events += "play" }
                override fun onPaused() { events += "paused" }
                override fun onSeeking(event: SyncMediaEngineEventData) { events += "seeking" }
                override fun onSeeked(event: SyncMediaEngineEventData) { events += "seeked"; seekedAt = event.timelinePosition }
                override fun onEndReached() { events += "end" }
                override fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, approximateElapsedTimeMs: Int) {
                    positions += timelinePositionData
                }
            })
            // The engine seeks to the second sentence: the session reports the position and the seek ends.
            player.seekToTimelinePosition(SyncMediaTimelinePositionData(1, 500))
            waitFor { "seeked" in events }
            assertTrue("seek events: $events", events.containsAll(listOf("seeking", "seeked")))
            assertTrue("position reported: $positions", SyncMediaTimelinePositionData(1, 500) in positions)
            // Offset 3_500 is the 3_000 ms of segment 0 plus 500 ms into segment 1.
            assertEquals(3_500, timeline.getApproximateOffsetMs(SyncMediaTimelinePositionData(1, 500)))
            // The seek ends only once the player has reached the target, and the total stays the timeline's.
            assertEquals(SyncMediaTimelinePositionData(1, 500), seekedAt)
            assertEquals(6_000, player.totalDurationMs)

            player.play()
            // Checked right after play() with no wait, so the paused flag and the play event must
            // be set by the time play returns.
            assertTrue(!player.paused && "play" in events)

            // A seek to the end of the timeline ends the book and pauses playback.
            player.seekToTimelinePosition(SyncMediaTimelinePositionData(2, 0))
            // Position (2, 0) lies one past the last segment index, 1, which makes it the
            // timeline's end. The wait lasts until onEndReached records end.
            waitFor { "end" in events }
            assertTrue("end reached: $events", "end" in events)
            assertTrue(player.atEnd)

            // The session put its service in the foreground with its media notification: the session's token and the play command.
            val notification = shadowOf(service).lastForegroundNotification
            // lastForegroundNotification is Robolectric's record of the last notification passed
            // to startForeground; the session token sits in its extras.
            assertTrue("media notification", notification?.extras?.containsKey(Notification.EXTRA_MEDIA_SESSION) == true)
            assertTrue(notification!!.actions.map { it.title.toString() }.contains("Play"))
            player.destroy()

            // The service's end releases the connector, and the controller's coroutines end with its player.
            val connector = ReflectionHelpers.getField<MediaSessionConnector>(service, "sessionController")
            // The controller is fetched before onDestroy so its scope can still be checked once
            // the service is gone.
            val controller = ReflectionHelpers.getField<TelnetroPlayerController>(connector, "playbackController")
            service.onDestroy()
            assertFalse("controller scope cancelled", controller.scope.isActive)
        } finally {
            // Cleaning up in finally keeps a failed assertion from leaving running coroutines or a
            // live callback for the next test.
            scope.cancel()
            session = null
        }
    }

    @Test
    fun aPositionInAnOpenEndedAudioFileKeepsItsPlace() {
        // The second file's end is not known yet: 1.5 s into it is 1.5 s into that asset, both ways.
        val timeline = SegmentTimeline("publication-1001", arrayListOf(
            PlaybackAudioTimelineSegment("a.wav", false, arrayListOf(OriginalSegment(0, 0, Marker.Timed(3_000), false, 3_000))),
            PlaybackAudioTimelineSegment("b.wav", true, arrayListOf(OriginalSegment(1, 0, Marker.Unset, true, 3_000))),
        ), arrayListOf(segment(0, 0, 3_000), segment(1, 0, 3_000)))
        // a.wav ends at a Timed 3_000 ms marker, while b.wav's end marker is Unset. Segment 1
        // starts at 0 in b.wav, so 1_500 ms into that asset is 1_500 ms into the segment, and the
        // mapping round-trips.
        assertEquals(SyncMediaTimelinePositionData(1, 1_500), timeline.toMediaPosition(AudioPosition(1, 1_500)))
        assertEquals(AudioPosition(1, 1_500), timeline.fromMediaPosition(SyncMediaTimelinePositionData(1, 1_500)))
    }
}
