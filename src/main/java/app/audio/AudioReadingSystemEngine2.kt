/*
 * Holds process-wide audio engine state in a singleton and turns loaded publications into audio
 * objects. EPUB media overlay loading checks the initialized flag, unwraps the library's own
 * publication and timeline types, fetches navigation positions for the timeline's session and
 * combines them into a SyncMediaTimeline2 inside an EpubAudioPublicationImpl. WP audio timelines
 * are built through AudioTimelineBuilder with appContext, after which the builder's duration
 * reader player is stopped and re-prepared. initialized and appContext must be set before the
 * loaders can succeed, and session swaps are serialized by a mutex that toggles destroying around
 * the swap.
 */
package app.audio

import android.annotation.SuppressLint
import android.content.Context
import app.audio2.EpubAudioPublicationImpl
import app.audio2.NavigationItemTimelinePositions
import androidx.media3.common.Player
import app.license.LicenseManager
import app.reader4.EpubPublicationImpl
import app.reader4.SyncMediaTimelineWrapper
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.TelnetroAudioPlayerException
import com.telnetro.readingsystem.exception.AudioReadingSystemEngineUninitializedException
import com.telnetro.readingsystem.formatadapter.epub.EpubAudioPublication
import com.telnetro.readingsystem.formatadapter.epub.EpubMediaOverlayLoadConfig
import com.telnetro.readingsystem.formatadapter.wpaudiobook.WpAudioDocument
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

/**
 * Engine state and loaders for audio publications and audio player sessions.
 */
@SuppressLint("StaticFieldLeak")
internal object AudioReadingSystemEngine2 {
    /**
     * Serializes replaceSession so two swaps cannot interleave their destroy and initialize steps.
     */
    private val mutex = Mutex()

    var appContext: Context? = null
    var session: AudioPlayerImpl? = null
    /**
     * Set true at the start of a swap and reset to false only after the new session initializes,
     * so a failed initialize leaves it true.
     */
    var destroying: Boolean = false
    /** True while createAudioPlayer replaces the session (the flag replaceSession keeps). */
    val createAudioPlayerPending: Boolean get() = destroying
    var initialized: Boolean = false
    var wpAudioLoader: LicenseManager? = null

    suspend fun loadEpubMediaOverlayAudioPublication(
        config: EpubMediaOverlayLoadConfig,
    ): TelnetroResult<EpubAudioPublication> {
        // Fails fast with an uninitialized error before any publication state is touched.
        if (!initialized) {
            return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())
        }

        // The as? casts turn a publication or timeline of any other implementation into a typed
        // error, since later steps need members only these concrete types expose.
        val publication = config.epubReaderPublication as? EpubPublicationImpl
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.InvalidPublicationImplementation(
                    "The provided EpubReaderPublication implementation was not created by the Telnetro library",
                ),
            )
        val syncMediaPlayer = config.timeline as? SyncMediaTimelineWrapper
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.InvalidSyncMediaTimelineImplementation(
                    "The provided SyncMediaPlayer implementation was not created by the Telnetro library",
                ),
            )
        val resourceProvider = publication.resourceProvider
            ?: return TelnetroResult.Error(
                TelnetroAudioPlayerException.MissingResourceProvider(
                    "The provided EpubReaderPublication is missing the resourceProvider. Set TelnetroFramework.useNativeResourceProvider to true.",
                ),
            )

        // Positions are fetched for the timeline's session id, and an Error result is passed back
        // unchanged.
        val navigationResult = publication.fetchNavigationWithTimelinePositions(syncMediaPlayer.sessionId)
        if (navigationResult is TelnetroResult.Error) {
            return navigationResult
        }

        // This cast cannot fail because the Error branch has already returned.
        val navigation = (navigationResult as TelnetroResult.Success<NavigationItemTimelinePositions>).data
        val timeline = SyncMediaTimeline2(
            timelineIndex = syncMediaPlayer.approximateDurationMs,
            initialSegments = syncMediaPlayer.segments,
            mediaObjects = syncMediaPlayer.mediaObjects,
            resourceProvider = resourceProvider,
            webClientSyncMediaTimelineData = syncMediaPlayer.timelineData,
            referencesByType = navigation.positionsByCollection,
            publicationHashSignature = publication.sourcePublication.hashSignature,
        )

        return TelnetroResult.Success(
            EpubAudioPublicationImpl(
                hashSignature = config.epubReaderPublication.sourcePublication.hashSignature,
                metadata = config.epubReaderPublication.sourcePublicationMetadata,
                timeline = timeline,
                navigationIndex = navigation.navigation,
            ),
        )
    }

    suspend fun buildWpAudioTimeline(
        audioDocuments: List<WpAudioDocument>,
        spineDocuments: ArrayList<WpAudioDocument>,
        resourceProvider: ResourceProvider,
        resourceProviderBaseUrl: String,
    ): TelnetroResult<NavigationTimeline> {
        // Returns the uninitialized error when appContext was never set, before any document is
        // examined.
        val currentContext = appContext
            ?: return TelnetroResult.Error(AudioReadingSystemEngineUninitializedException())
        val timelineBuilder = AudioTimelineBuilder(
            resourceProvider = resourceProvider,
            context = currentContext,
        )
        // The build result is returned unchanged; the also block only acts on the duration reader,
        // creating and storing one if the build exited before its loop made one, such as on an
        // empty list or a failed order check.
        return timelineBuilder.createWpAudioTimeline(
            audioDocuments = audioDocuments,
            spineDocuments = spineDocuments,
            resourceProviderBaseUrl = resourceProviderBaseUrl,
        ).also {
            (timelineBuilder.durationReader ?: AudioDurationLoader(resourceProvider, currentContext).also {
                timelineBuilder.durationReader = it
            }).apply {
                // Media3's stop() leaves a player in STATE_IDLE, so the check below normally calls
                // prepare() to make the reader's player usable again; a null player skips all
                // three calls.
                player?.stop()
                if (player?.playbackState == Player.STATE_IDLE) {
                    player?.prepare()
                }
            }
        }
    }

    suspend fun replaceSession(
        playerFactory: () -> AudioPlayerImpl,
    ): TelnetroResult<AudioPlayerImpl> {
        mutex.withLock {
            destroying = true
            session?.destroy()
            session = null

            // The old session is already destroyed before the factory runs, so if initialize
            // fails, session stays null, destroying stays true and the error is returned.
            val newSession = playerFactory()
            when (val initializeResult = newSession.initialize()) {
                is TelnetroResult.Error -> return initializeResult
                is TelnetroResult.Success -> {
                    // The new session is published only after a successful initialize.
                    session = newSession
                    destroying = false
                    return TelnetroResult.Success(newSession)
                }
            }
        }
    }
}
