/*
 * Finds the playing length of an audio resource in milliseconds by loading it into an ExoPlayer
 * that never starts playback. The player is built lazily on the first call and kept in player for
 * later calls. The media source factory reads data through ResourceDataSource over the shared
 * resourceProvider, with constant-bitrate seeking enabled for MP3. Each call suspends until the
 * attached DurationListener resumes it with a success or an error. Cancelling a call releases the
 * player and clears the field, so the next call builds a new one.
 */
package app.audio

import androidx.media3.common.MediaItem
import androidx.media3.datasource.DataSource
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.mp3.Mp3Extractor
import android.annotation.SuppressLint
import android.content.Context
import android.net.Uri
import com.telnetro.core.io.TelnetroResult
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

@SuppressLint("UnsafeOptInUsageError")
internal class AudioDurationLoader(
    val resourceProvider: ResourceProvider,
    private val context: Context,
) {
    /**
     * Shared across calls; it is null before the first call and again after a cancellation, which
     * releases it.
     */
    internal var player: ExoPlayer? = null
    private val mediaSourceFactory = ProgressiveMediaSource.Factory(
        DataSource.Factory { ResourceDataSource(resourceProvider) },
        DefaultExtractorsFactory().setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING),
    )

    suspend fun getSegmentDurationMs(url: String): TelnetroResult<Int> = suspendCancellableCoroutine { continuation ->
        val actualPlayer = player ?: run {
            // Buffer limits in library order: 1 s minimum, 50 s maximum, and 1 s needed before
            // playback or after a rebuffer.
            val loadControl = DefaultLoadControl.Builder().setBufferDurationsMs(1000, 50000, 1000, 1000).build()
            ExoPlayer.Builder(context).setAudioAttributes(AudioDefaults.audioAttributes, false).setLoadControl(loadControl).build().also {
                it.playWhenReady = false
                player = it
            }
        }

        // When the player is released, the request fails at once and no replacement player is created.
        if (actualPlayer.isReleased) {
            if (continuation.isActive) {
                continuation.resume(
                    TelnetroResult.Error(
                        TelnetroException("Unable to get duration for resource at: $url Player already released")
                    )
                )
            }
            return@suspendCancellableCoroutine
        }

        // The requested url travels as the audioResUrl query parameter of the media item's URI.
        val uri = Uri.Builder()
            .scheme("app")
            .authority("telnetro.com")
            .appendPath("segment")
            .appendQueryParameter("audioResUrl", url)
            .build()

        val mediaItem = MediaItem.Builder()
            .setUri(uri)
            .setLiveConfiguration(MediaItem.LiveConfiguration.Builder().setMaxPlaybackSpeed(5.0f).setMinPlaybackSpeed(0.25f).build())
            .build()
        val source = mediaSourceFactory.createMediaSource(mediaItem)

        val listener = DurationListener(actualPlayer, continuation, this@AudioDurationLoader, url)
        // Registered before prepare, so a cancellation from here on detaches the listener and
        // releases the player.
        continuation.invokeOnCancellation {
            actualPlayer.removeListener(listener)
            actualPlayer.release()
            player = null
        }
        // Replaces any source an earlier call left on the reused player and resets its position
        // before the listener is attached and loading starts.
        actualPlayer.setMediaSources(listOf(source), true)
        actualPlayer.addListener(listener)
        actualPlayer.prepare()
    }
}
