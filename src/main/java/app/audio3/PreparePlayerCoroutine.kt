/*
 * Prepares the controller's ExoPlayer in a fixed order: it reports that preparation started, then
 * builds a disk cache and a progressive media source factory on the IO dispatcher. It then awaits
 * segment durations and builds the player. Each timeline segment becomes a clipped source read
 * through the cache, and one silence source is appended after them. The shared controller fields
 * simpleCache, mediaSourceFactory and player are written here, and the factory must be set before
 * the queue is built.
 */
package app.audio3

import android.net.Uri
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.database.StandaloneDatabaseProvider
import androidx.media3.datasource.cache.CacheDataSource
import androidx.media3.datasource.cache.NoOpCacheEvictor
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.DefaultLoadControl
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.ClippingMediaSource
import androidx.media3.exoplayer.source.MediaSource
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import androidx.media3.extractor.DefaultExtractorsFactory
import androidx.media3.extractor.mp3.Mp3Extractor
import app.audio.AudioDefaults
import app.audio.Marker
import app.audio.startOffset
import app.audio.endMarker
import app.audio.offsetMs
import app.media.ResourceDataSourceFactory
import app.playback.SilenceDataSourceFactory
import java.io.File
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Body of the coroutine started by [TelnetroPlayerController] when preparing the player:
 * sets up the media cache, loads the missing segment durations, builds the player and
 * queues one clipped media source per segment followed by a silence source.
 */
internal suspend fun TelnetroPlayerController.runPreparePlayer() {
    // Signals that preparation has started; the matching true call at the end also passes the
    // current segment index.
    playerStateListener.onPrepareStateChanged(false, null)

    withContext(Dispatchers.IO) {
        // Each controller gets its own cache folder; fall back to the plain cache dir if it can't be created.
        var cacheDir: File? = File(service.cacheDir, UUID.randomUUID().toString())
        // A fresh random folder is used per call; if mkdirs returns false or throws, the shared
        // service cache dir is used instead.
        try {
            if (!cacheDir!!.mkdirs()) {
                cacheDir = null
            }
        } catch (e: Exception) {
            cacheDir = null
        }
        // NoOpCacheEvictor never evicts, so cached segment data stays until the cache folder
        // itself is removed.
        val cache = SimpleCache(
            cacheDir ?: service.cacheDir,
            NoOpCacheEvictor(),
            StandaloneDatabaseProvider(service.applicationContext),
        )
        // Stored on the controller so the cache can still be reached after this coroutine ends.
        simpleCache = cache
        // Reads are served from the cache first and fall back to ResourceDataSourceFactory, which
        // is handed the controller itself.
        val cacheDataSourceFactory = CacheDataSource.Factory()
            .setUpstreamDataSourceFactory(ResourceDataSourceFactory(this@runPreparePlayer))
            .setCache(cache)
        // Constant-bitrate seeking lets MP3 files without a seek table still be seeked, and
        // therefore clipped, by estimate.
        val extractorsFactory = DefaultExtractorsFactory()
            .setMp3ExtractorFlags(Mp3Extractor.FLAG_ENABLE_CONSTANT_BITRATE_SEEKING)
        mediaSourceFactory = ProgressiveMediaSource.Factory(cacheDataSourceFactory, extractorsFactory)
    }

    // Awaited before the player exists, so the durations are in place before any source is queued.
    loadSegmentDurations(segmentTimeline, resourceProvider)

    // Buffer settings: at least 1 s and at most 50 s of audio, with 1 s needed before starting or
    // resuming after a rebuffer.
    val exoPlayer = ExoPlayer.Builder(service)
        .setAudioAttributes(AudioDefaults.audioAttributes, false)
        .setLoadControl(
            DefaultLoadControl.Builder()
                .setBufferDurationsMs(1000, 50000, 1000, 1000)
                .build()
        )
        .build()
    // Applied before prepare, so playback begins on its own once ready if the controller asks for
    // it.
    exoPlayer.playWhenReady = playWhenReady
    exoPlayer.addListener(this.PlayerEventListener())
    player = exoPlayer

    val timeline = segmentTimeline
    // Set inside the IO block above, which has already finished by this point.
    val sourceFactory = mediaSourceFactory!!
    player?.let { currentPlayer ->
        val mediaSources = ArrayList<MediaSource>()
        for (segment in timeline.segments) {
            // Segments are requested through a custom URI carrying the audio resource URL.
            val uri = Uri.Builder()
                .scheme("app")
                .authority("segments.example")
                .appendPath("segment")
                .appendQueryParameter("audioResUrl", segment.url)
                .build()
            val mediaItem = MediaItem.Builder()
                .setUri(uri)
                .setLiveConfiguration(
                    MediaItem.LiveConfiguration.Builder()
                        .setMaxPlaybackSpeed(5.0f)
                        .setMinPlaybackSpeed(0.25f)
                        .build()
                )
                .build()
            // Offsets are in milliseconds while clipping takes microseconds, so a start of 2500 ms
            // becomes 2,500,000 µs.
            val startUs = segment.startOffset.toLong() * 1000L
            // TIME_END_OF_SOURCE leaves the clip open-ended; it is used both when the segment
            // plays to end of file and when no end marker is set.
            val endUs = if (!segment.playToEndOfFile) {
                when (val endMarker = segment.endMarker) {
                    is Marker.Unset -> C.TIME_END_OF_SOURCE
                    is Marker.Timed -> endMarker.offsetMs * 1000L
                }
            } else {
                C.TIME_END_OF_SOURCE
            }
            // One clip per segment is added in timeline order to a freshly built player, so queue
            // positions follow segment positions.
            mediaSources.add(ClippingMediaSource(sourceFactory.createMediaSource(mediaItem), startUs, endUs))
        }
        currentPlayer.addMediaSources(mediaSources)

        // The silence source does not go through the cache and is queued last, after every
        // segment.
        val silenceSourceFactory = ProgressiveMediaSource.Factory(SilenceDataSourceFactory())
        val silenceItem = MediaItem.Builder()
            .setUri(
                Uri.Builder()
                    .scheme("app")
                    .authority("segments.example")
                    .appendPath("segment")
                    .appendQueryParameter("audioResUrl", "silenceFile.wav")
                    .build()
            )
            .build()
        currentPlayer.addMediaSource(silenceSourceFactory.createMediaSource(silenceItem))
        // prepare is called only once the whole queue, silence included, is in place.
        currentPlayer.prepare()
    }

    playerStateListener.onPrepareStateChanged(true, currentSegmentIndex())
}
