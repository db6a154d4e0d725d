/*
 * Loads a W3C audiobook package through the public AudioReadingSystemEngine, then checks its
 * metadata, table of contents, audio timeline and player creation. Package files come from the
 * test resources and the audio from the test data's files directory. Suspending engine calls run
 * through onMain, which pumps the main looper until they finish. The player check binds the media
 * browser service and hands its session callback to ReadAlongAudioTest's shadows. A second case
 * expects a manifest without audio to fail validation.
 */
package audio

import android.content.ComponentName
import android.content.Intent
import android.os.Looper
import androidx.media.MediaBrowserServiceCompat
import androidx.test.core.app.ApplicationProvider
import app.audio3.MediaSessionConnector
import app.di.BaseApplication
import app.manifest.PublicationErrorCode
import app.manifest.PublicationException
import beatstub.BeatStubServer
import com.telnetro.core.io.ResourceProvider
import com.telnetro.core.io.ResourceRequestOptions
import com.telnetro.core.io.ResourceResponse
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.audio.AudioReadingSystemEngine
import com.telnetro.readingsystem.audio.AudioTimeline
import com.telnetro.readingsystem.audio.TelnetroAudioPlayer
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerConfig
import com.telnetro.readingsystem.audio.TelnetroMediaCommands
import com.telnetro.readingsystem.audio.TelnetroMediaSessionMetadata
import com.telnetro.readingsystem.audio.commands.AudioCommandProperties
import com.telnetro.readingsystem.audio.commands.SeekCommand
import com.telnetro.readingsystem.audio.commands.SkipCommand
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.base.NavigationCollectionType
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReadingSessionOptions
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublication
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationEntryPoint
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioPublicationLoadConfig
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.util.ReflectionHelpers
import resource.ResourceMetadata
import java.io.File
import java.io.FileNotFoundException
import java.time.Duration

/**
 * W3C audiobooks: a publication manifest (src/test/resources/audio/w3c-audiobook, over the
 * stand-in's audio files) loaded through the public AudioReadingSystemEngine, its table of contents
 * from the manifest's "contents" page, the audio timeline of its reading order and the engine's
 * player of that timeline (the media session as ReadAlongAudioTest hands it over).
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ReadAlongAudioTest.SessionCommands::class, ReadAlongAudioTest.SessionTransportControls::class])
class W3cAudiobookTest {
    private val app = ApplicationProvider.getApplicationContext<BaseApplication>()
    private val base = "https://audiobook.example/"
    /**
     * The package directory is the folder holding publication.json on the test classpath; relative
     * entry points such as bad/publication.json resolve under it.
     */
    private val book = File(javaClass.getResource("/audio/w3c-audiobook/publication.json")!!.toURI()).parentFile!!
    private val audio = BeatStubServer.defaultDataDir().resolve("files").toFile()

    /** The host app's resource provider for the package: its files, with the audio taken from the stand-in's data. */
    private val resources = object : ResourceProvider {
        override val baseUrl: String? = base
        override val resourceManifest: List<ResourceMetadata> = emptyList()
        override fun acceptsUrl(url: String) = true
        // Maps a URL to a file by cutting off the base prefix and any fragment. Paths under audio/
        // come from the test data's files directory and all others from the package directory; for
        // example, the base URL plus audio/t-1001-2.wav opens files/t-1001-2.wav. A missing file
        // throws FileNotFoundException instead of returning empty content.
        private fun file(url: String): File {
            val path = url.removePrefix(base).substringBefore('#')
            val file = if (path.startsWith("audio/")) File(audio, path.removePrefix("audio/")) else File(book, path)
            if (!file.isFile) throw FileNotFoundException(url)
            return file
        }
        // No content type is given here, and the length is read from the file on every call.
        override fun fetchMetadata(url: String, options: ResourceRequestOptions) =
            ResourceMetadata(acceptRanges = false, contentLength = file(url).length(), url = url)
        override fun fetch(url: String, options: ResourceRequestOptions) = object : ResourceResponse {
            override val metadata = fetchMetadata(url, options)
            override fun abort() {}
            // Streams and byte reads each resolve the file again, so a missing file fails at that
            // call too.
            override fun asInputStream() = file(url).inputStream()
            override fun asBytes() = file(url).readBytes()
        }
    }

    /**
     * Only the entry point varies between tests; the provider, id and session options are shared.
     */
    private fun config(entryPoint: WpAudioPublicationEntryPoint) =
        WpAudioPublicationLoadConfig(resources, entryPoint, "w3c-1001", ReadingSessionOptions(userToken = "anna"))

    /** Runs [block] on the main thread's scope, letting the main looper (ExoPlayer's) run until it returns. */
    private fun <T> onMain(block: suspend () -> T): T {
        val scope = MainScope()
        // result stays null until block finishes; runCatching carries a thrown exception back to
        // the test thread instead of letting it end the coroutine.
        var result: Result<T>? = null
        scope.launch { result = runCatching { block() } }
        val end = System.currentTimeMillis() + 20_000
        // Polls for up to 20 s, idling the main looper 10 ms at a time so the launched coroutine
        // and the player's main-thread work can run.
        while (result == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10))
            Thread.sleep(10)
        }
        // The scope is cancelled whether or not block finished.
        scope.cancel()
        // getOrThrow rethrows block's exception. If the time ran out, result is still null and !!
        // throws instead.
        return result!!.getOrThrow()
    }

    @Test
    fun aW3cAudiobookLoadsWithItsContentsAndAudioTimeline() {
        AudioReadingSystemEngine.initialize(app)
        // loadWpAudioPublication returns its result directly, while the navigation, timeline and
        // player calls below suspend and go through onMain.
        val loaded = AudioReadingSystemEngine.loadWpAudioPublication(config(WpAudioPublicationEntryPoint.Lpf))
        assertTrue("loaded: $loaded", loaded is TelnetroResult.Success)
        val publication = (loaded as TelnetroResult.Success<WpAudioPublication>).data

        assertEquals(listOf("Quiet Harbour"), publication.metadata.titles.map { it.name?.value })
        assertEquals(listOf("urn:isbn:9780000001001"), publication.metadata.identifiers.map { it.name?.value })
        assertEquals(listOf("https://www.w3.org/TR/audiobooks/"), publication.profiles)
        // Cover and reading-order URLs come back resolved against the provider's base URL.
        assertEquals(base + "cover-1001.png", publication.coverImageUrl)
        assertEquals(listOf(base + "audio/t-1001-1.wav", base + "audio/t-1001-2.wav"), publication.spine.map { it.contentUrl })

        // The table of contents comes from the "contents" resource, its nested entry at 2.5 s into chapter 2.
        val navigation = onMain { publication.fetchPublicationNavigation() }
        val toc = (navigation as TelnetroResult.Success<ReaderPublicationNavigation>).data.navigationCollections.single()
        assertEquals(NavigationCollectionType.TOC, toc.type)
        assertEquals("Contents", toc.title)
        assertEquals(listOf("Chapter 1", "Chapter 2"), toc.children.map { it.textContent })
        // harbour is kept so its timeline position can be checked below.
        val harbour = toc.children[1].children.single()
        assertEquals("The harbour", harbour.textContent)

        // Chapter 1's duration is the manifest's; chapter 2 has none, so the audio file is probed.
        val timelineResult = onMain { publication.createAudioTimeline(publication.spine) }
        val timeline = (timelineResult as TelnetroResult.Success<AudioTimeline>).data
        // Both files last 6 s, so chapter 2's probed duration equals chapter 1's declared one, and
        // the total is 6_000 + 6_000 = 12_000.
        assertEquals(listOf(6_000, 6_000), timeline.segments.map { it.durationMs })
        assertEquals(12_000, timeline.approximateDurationMs)
        // Position (1, 2_500): chapter 2 is segment index 1, and the entry's target lies 2_500 ms
        // into it.
        assertEquals(TelnetroResult.Success(SyncMediaTimelinePositionData(1, 2_500)), timeline.getTimelinePosition(harbour))

        // The engine makes the audio player of this timeline on the media browser service's session.
        val service = Robolectric.setupService(TelnetroMediaBrowserService::class.java)
        // The binding and session hand-over repeat ReadAlongAudioTest's set-up, so the shadows can
        // post to this service's session.
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, TelnetroMediaBrowserService::class.java),
            service.onBind(Intent(MediaBrowserServiceCompat.SERVICE_INTERFACE)),
        )
        ReadAlongAudioTest.session = ReflectionHelpers.getField<MediaSessionConnector>(service, "sessionController").MediaSessionCallback()
        try {
            // One Play property serves both the play and pause commands; only player creation is
            // checked here.
            val play = AudioCommandProperties(android.R.drawable.ic_media_play, "Play")
            val config = TelnetroAudioPlayerConfig(
                timeline,
                TelnetroMediaSessionMetadata(title = "Quiet Harbour", smallIconResId = android.R.drawable.ic_media_play),
                TelnetroMediaCommands(play, play, SeekCommand.Disabled, SeekCommand.Disabled,
                    SkipCommand.SkipSegment(play), SkipCommand.SkipSegment(play), true),
            )
            val created = onMain { AudioReadingSystemEngine.createAudioPlayer(config) }
            assertTrue("player: $created", created is TelnetroResult.Success)
            // The engine keeps the created player as its active one until destroyAudioPlayer
            // clears it.
            assertTrue(AudioReadingSystemEngine.activeAudioPlayer === (created as TelnetroResult.Success<TelnetroAudioPlayer>).data)
            AudioReadingSystemEngine.destroyAudioPlayer()
            assertEquals(null, AudioReadingSystemEngine.activeAudioPlayer)
        } finally {
            // Cleared in finally so the static callback does not outlive this test.
            ReadAlongAudioTest.session = null
        }
    }

    @Test
    fun aManifestWithoutAudioFailsValidation() {
        AudioReadingSystemEngine.initialize(app)
        // The PublicationManifest entry point names bad/publication.json inside the package
        // directory.
        val loaded = AudioReadingSystemEngine.loadWpAudioPublication(
            config(WpAudioPublicationEntryPoint.PublicationManifest("bad/publication.json")),
        )
        val error = (loaded as TelnetroResult.Error).exception
        // The failure arrives as an Error result carrying a PublicationException with
        // INVALID_MANIFEST, and its message names the missing readingOrder.
        assertTrue("error: $error", error is PublicationException && error.code == PublicationErrorCode.INVALID_MANIFEST)
        assertTrue(error.message!!.contains("readingOrder"))
    }
}
