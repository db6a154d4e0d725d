package app.audio3

import android.annotation.SuppressLint
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.util.Util
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.cache.SimpleCache
import androidx.media3.exoplayer.source.ProgressiveMediaSource
import app.audio.AudioPosition
import app.audio.Duration
import app.audio.SegmentTimeline
import app.audio.isBuffering
import com.telnetro.core.io.ResourceProvider
import com.telnetro.readingsystem.audio.service.TelnetroMediaBrowserService
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch

/**
 * Controller for managing the [TelnetroMediaBrowserService] player.
 *
 * @property service The [TelnetroMediaBrowserService] instance.
 * @property timeline The [SegmentTimeline] instance.
 * @property resourceProvider The [ResourceProvider] instance.
 * @property playerListener The callbacks notified about player events.
 * @property notifyStateChanged Function to update session state when playback state changes.
 * @property onFocusGained Function to call when focus is gained.
 */
@SuppressLint("UnsafeOptInUsageError")
internal class TelnetroPlayerController(
    internal val service: TelnetroMediaBrowserService,
    internal val timeline: SegmentTimeline,
    internal val resourceProvider: ResourceProvider,
    internal val autoPlay: Boolean,
    val playerListener: MediaSessionConnector.PlaybackCallbacks,
    val notifyStateChanged: () -> Unit,
    onFocusGained: () -> Unit
) {

    /**
     * The current [ExoPlayer] instance.
     */
    var player: ExoPlayer? = null

    internal var mediaSourceFactory: ProgressiveMediaSource.Factory? = null

    internal var simpleCache: SimpleCache? = null
    internal val cache: SimpleCache? get() = simpleCache
    internal val audioFocus: AudioFocusController get() = audioFocusController

    /**
     * Current segment index.
     */
    private var currentSegmentIndex = -1

    /** The seek state id the session's commands set and its events carry (the index above is that id). */
    internal var seekStateId by this::currentSegmentIndex

    /**
     * Whether the player is on the last segment.
     */
    internal var onLastSegment = false

    /**
     * Whether the player is waiting for the first ready state.
     */
    internal var awaitingFirstReady = false

    /**
     * Last position update time in milliseconds.
     */
    private var lastUpdateTimeMillis: Long = System.currentTimeMillis()

    /**
     * Last position in the timeline.
     */
    private var lastPosition = SyncMediaTimelinePositionData(0, 0)

    /**
     * Audio focus controller for managing audio focus.
     */
    private val audioFocusController = AudioFocusController(
        service,
        ServiceAccessor(this),
        onFocusGained,
        PlayAction(this),
        PauseAction(this)
    )

    /**
     * Flow that emits the current playing state.
     */
    private val isPlayingFlow: MutableStateFlow<Boolean> = MutableStateFlow(false)

    /**
     * Runs the position polling and the player's preparation; the connector cancels it when it
     * releases this controller.
     */
    internal val scope = MainScope()

    init {
        val coroutineScope = scope

        coroutineScope.launch {
            // transformLatest cancels the running loop on every new value, so false simply stops
            // polling and emits nothing.
            @OptIn(ExperimentalCoroutinesApi::class) isPlayingFlow.transformLatest { isPlaying ->
                if (!isPlaying) return@transformLatest

                delay(32)

                while (true) {
                    // Re-checked each tick so no position is emitted between a pause and the
                    // loop's cancellation.
                    if (isPlayingFlow.value) {
                        // Negative positions clamp to 0, and a missing player also yields 0.
                        val positionMs = player?.currentPosition?.coerceAtLeast(0) ?: 0L
                        emit(positionMs)
                    }

                    // At 32 ms per tick this gives about 31 polls per second.
                    delay(32) // Adjust the polling frequency as needed (~30fps)
                }
            }.collect { positionMs ->
                val player = player ?: return@collect
                val currentPosition = AudioPosition(player.currentMediaItemIndex, positionMs.toInt())
                val newSyncPosition = timeline.toMediaPosition(currentPosition)
                val elapsedDuration = timeline.toElapsedMs(currentPosition)

                // True once the mapped segment index equals the one built from the segment count.
                val newOnLastSegment =
                    newSyncPosition.segmentIndex == SyncMediaTimelinePositionData(timeline.mediaSegments.size, 0).segmentIndex

                // Acts only on a change, so reaching the end pauses and abandons focus once.
                if (onLastSegment != newOnLastSegment) {
                    onLastSegment = newOnLastSegment
                    playerListener.onPlayingChanged(onLastSegment)
                    if (onLastSegment) {
                        pauseAndReleaseFocus(releaseFocus = true)
                    }
                }

                // Only send a position update when not awaiting the first ready state and the position has changed,
                // and not more often than every 200ms except when segment changes
                val newPosition = newSyncPosition
                val currentTimeMillis = System.currentTimeMillis()
                if (!awaitingFirstReady && lastPosition != newPosition) {
                    val segmentChanged = lastPosition.segmentIndex != newPosition.segmentIndex
                    // Strictly more than 200 ms: after an update at 1000 ms, the next unthrottled
                    // one is allowed at 1201 ms.
                    val intervalPassed = lastUpdateTimeMillis + 200 < currentTimeMillis
                    if (segmentChanged || intervalPassed) {
                        playerListener.onPositionUpdated(
                            syncMediaPosition = newPosition,
                            elapsedDuration = elapsedDuration,
                            previousIndex = currentSegmentIndex,
                            totalDuration = getDurationMillis()
                        )
                        // Only updated when sent, so a throttled position is retried on the next
                        // tick.
                        lastPosition = newPosition
                        lastUpdateTimeMillis = currentTimeMillis
                    }
                }
            }
        }

        coroutineScope.launch {
            preparePlayer(playerController = this@TelnetroPlayerController)
        }
    }

    /**
     * Loads segments from the provided resource provider.
     */
    suspend fun loadSegments(
        timeline: SegmentTimeline,
        resourceProvider: ResourceProvider
    ) {
        // Listeners hear about durations only after every segment has loaded.
        val updates = SegmentLoader.loadAllSegments(
            timeline = timeline,
            resourceProvider = resourceProvider,
            service = service,
            onError = playerListener::onError
        )

        // Notify listeners about duration change for each updated segment
        val durationMillis = getDurationMillis()
        updates.forEach { update ->
            playerListener.onDurationChanged(
                segmentIndex = update.segmentIndex,
                startMillis = update.startDurationMillis,
                endMillis = update.endDurationMillis,
                totalDuration = durationMillis
            )
        }
    }

    /**
     * Pauses playback and optionally releases audio focus.
     */
    internal fun pauseAndReleaseFocus(releaseFocus: Boolean) {
        // Focus is abandoned only when a request was recorded.
        player?.playWhenReady = false

        if (releaseFocus) {
            audioFocusController.focusRequest?.let { request ->
                audioFocusController.audioManager.abandonAudioFocusRequest(request)
            }
        }
    }

    /**
     * Returns the total duration of the timeline in milliseconds.
     */
    internal fun getDurationMillis(): Int {
        // An infinite timeline reports a total of 0.
        return when (val d = timeline.totalDuration) {
            is Duration.Infinite -> 0
            is Duration.Time -> d.duration
        }
    }

    /**
     * Receives playback errors together with the affected segment.
     */
    interface ErrorListener {
        fun onError(exception: Exception, segmentIndex: Int, errorType: SyncMediaPlayerErrorType)
    }

    /**
     * Listener for handling player events.
     */
    inner class PlayerEventListener : Player.Listener {

        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            notifyStateChanged()

            // Clearing the flag also re-enables position updates in the polling collector.
            if (playbackState == Player.STATE_READY && awaitingFirstReady) {
                awaitingFirstReady = false
                playerListener.onSeekStateChanged(currentSegmentIndex, false)
            }

            val isBuffering = playbackState == Player.STATE_BUFFERING
            // An index of -1 converts to UInt.MAX_VALUE (4294967295).
            val currentSegment = currentSegmentIndex.toUInt()
            playerListener.callbacks.owner.playbackStatus.isBuffering = isBuffering
            playerListener.callbacks.owner.audioPlayerDelegate.updatePlaying(
                segment = currentSegment,
                buffering = isBuffering
            )
        }

        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            notifyStateChanged()
        }

        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
            notifyStateChanged()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            notifyStateChanged()

            // Starts or stops the position polling loop.
            isPlayingFlow.value = isPlaying
        }

        override fun onPlayerError(error: PlaybackException) {
            // Errors are ignored while no player exists.
            val player = player ?: return

            // Playback stops and focus is released before the error is reported.
            pauseAndReleaseFocus(releaseFocus = true)

            val errorType = when (error.cause) {
                is DataSourceException -> {
                    SyncMediaPlayerErrorType.MEDIA_LOAD_ERROR
                }
                else -> {
                    SyncMediaPlayerErrorType.UNKNOWN_ERROR
                }
            }

            // Handle error the timeline can map to a segment index, or use default/zero segment, if not
            // found. Ensures that an error is always reported.
            val currentSegment = timeline.segments.getOrNull(player.currentMediaItemIndex)
            // Falls back to 0 when the item index is out of range or the segment has no original
            // segments.
            val segmentIndex = currentSegment?.originalSegments?.firstOrNull()?.originalSegmentIndex ?: 0

            // Prefers the i_2 cause's cause, then the cause's own cause, and otherwise the
            // PlaybackException itself.
            playerListener.onError(
                exception = ((error.cause as? DataSourceException)?.cause as? Exception)
                    ?: ((error.cause as? Exception)?.cause as? Exception) ?: error,
                segmentIndex = segmentIndex,
                errorType = errorType
            )
        }

        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int
        ) {
            notifyStateChanged()
        }

        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
            // One Window instance is reused for every index.
            val timelineWindow = Timeline.Window()
            for (index in 0 until timeline.windowCount) {
                // Windows beyond the last known segment are skipped.
                if (index <= this@TelnetroPlayerController.timeline.segments.lastIndex) {
                    val durationMsTimeline = Util.usToMs(
                        timeline.getWindow(index, timelineWindow, 0).durationUs
                    )
                    val durationMsOwn = this@TelnetroPlayerController.timeline.segments[index].duration

                    // Unknown durations are skipped, and so are matching known ones, so only real
                    // changes propagate; an infinite own duration always takes the player's value.
                    if (durationMsTimeline == C.TIME_UNSET) continue
                    if (durationMsOwn !is Duration.Infinite &&
                        (durationMsOwn as Duration.Time).duration.toLong() == durationMsTimeline
                    ) continue

                    // One index update may shift several segments, so each returned update is
                    // reported.
                    val updates = this@TelnetroPlayerController.timeline.updateDurations(index, durationMsTimeline.toInt())
                    // Notify listeners about duration change for each updated segment
                    updates.forEach { update ->
                        playerListener.onDurationChanged(
                            segmentIndex = update.segmentIndex,
                            startMillis = update.startDurationMillis,
                            endMillis = update.endDurationMillis,
                            totalDuration = getDurationMillis()
                        )
                    }
                }
            }

            // Session state is refreshed once, after all windows are processed.
            notifyStateChanged()
        }
    }
}
