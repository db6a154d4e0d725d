/*
 * Mirrors the state of one sync-media player run by the web client and turns each API call into a
 * notification sent over the given channel, tagged with this player's playerId and the channel's
 * channelId. Setters and commands update the local field first and then notify, and nearly all
 * return early once destroyed is true. Seeks set seeking and store a pending position with its
 * derived elapsed time, so timelinePosition and approximateElapsedTimeMs report the requested
 * target rather than the last reported position. play and pause number their commands with
 * commandSequence and tell the local event listeners at once.
 */
package app.reader4

import app.bridge.handlers.SyncMediaChannel
import ids.IdCounter
import locator.ContentLocator
import app.util.SyncMediaTimelineUtils
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.syncmedia.SyncMediaOutgoingNotification
import com.telnetro.readingsystem.base.SyncMediaManagedReaderViewSynchronizationOptions
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeData
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeOptions
import com.telnetro.readingsystem.base.SyncMediaPlayer
import com.telnetro.readingsystem.base.SyncMediaPlayerInitOptions
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationMethod
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationWaitBehavior
import com.telnetro.readingsystem.base.SyncMediaTimeline
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener
import com.telnetro.readingsystem.listener.OnSyncMediaRangeEventListener
import kotlin.math.max
import kotlin.math.min

class SyncMediaPlayerImpl(
    override val timeline: SyncMediaTimelineWrapper,
    internal val initOptions: SyncMediaPlayerInitOptions?,
    private val channel: SyncMediaChannel
) : SyncMediaPlayer {
    /**
     * Taken from the shared counter, so each player built in this process gets its own id, which
     * every outgoing notification carries.
     */
    internal val playerId = IdCounter.nextId++
    internal val eventListeners = mutableListOf<OnSyncMediaPlayerEventListener>()
    internal val rangeEventListeners = mutableListOf<OnSyncMediaRangeEventListener>()
    /**
     * The last known position; timelinePosition falls back to it whenever no seek is in progress.
     */
    internal var initialPosition = SyncMediaTimelinePositionData(segmentIndex = 0, offsetWithinSegmentMs = 0)
    /**
     * At construction seeking is still false, so this starts out equal to initialPosition rather
     * than a seek target.
     */
    private var pendingPosition: SyncMediaTimelinePositionData? = timelinePosition
    /**
     * Starts at 0, because the getter returns fallbackElapsedMs while not seeking and that value
     * is 0 here.
     */
    private var pendingElapsedMs: Int? = approximateElapsedTimeMs
    /**
     * Pre-incremented by play and pause, so the first command sent carries seq 1 and each later
     * one a higher number.
     */
    internal var commandSequence = 0
    /**
     * Supplies the ids of the ranges made by setPlaybackRange; the first range gets id 1.
     */
    private var rangeSequence = 0
    internal var fallbackElapsedMs = 0
    // The indexes the web client gave this player when a native audio player was attached to it.
    internal var timelineIndex = 0
    internal var initialTimelineIndex = 0
    // How often (ms) the attached native audio player and the web client's player sync positions.
    internal val syncInterval = 500

    override var destroyed: Boolean = false
    override var muted: Boolean = false
        set(value) {
            // After destroy the assignment is dropped, so the local value and the client stay the
            // same.
            if (destroyed) return
            field = value
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.SetMuted(playerId = playerId, muted = value),
                channelId = channel.channelId,
            )
        }
    override var paused: Boolean = true
    override var ready: Boolean = false
    override var waitingForViewSynchronization: Boolean = false
    override var waitingForMediaObjectRenderers: Boolean = false
    // The renderers the web client waits for, as its last Waiting event reported.
    internal var pendingMediaObjectRenderers: Boolean = false

    override var managedReaderViewSynchronizationOptions: SyncMediaManagedReaderViewSynchronizationOptions =
        SyncMediaManagedReaderViewSynchronizationOptions()
        set(value) {
            if (destroyed) return
            field = value
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.SetManagedReaderViewSynchronizationOptions(
                    playerId = playerId,
                    options = value,
                ),
                channelId = channel.channelId,
            )
        }

    override var playbackRange: SyncMediaPlaybackRangeData? = null
    override var playbackRate: Double = 1.0
        set(value) {
            if (destroyed) return
            // Keeps the rate within 0.25 to 5.0: a request of 7.0 is stored and sent as 5.0, and
            // 0.1 becomes 0.25.
            val clampedPlaybackRate = min(5.0, max(0.25, value))
            field = clampedPlaybackRate
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.SetPlaybackRate(
                    playerId = playerId,
                    playbackRate = clampedPlaybackRate,
                ),
                channelId = channel.channelId,
            )
        }

    override var readerViewSynchronizationWaitBehavior: SyncMediaReaderViewSynchronizationWaitBehavior =
        SyncMediaReaderViewSynchronizationWaitBehavior.WAIT_OUTSIDE_ADJACENT
        set(value) {
            if (destroyed) return
            field = value
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.SetReaderViewSynchronizationWaitBehavior(
                    playerId = playerId,
                    waitBehavior = value,
                ),
                channelId = channel.channelId,
            )
        }

    override var seeking: Boolean = false
    override var volume: Double = 1.0
        set(value) {
            if (destroyed) return
            // Keeps the volume within 0.0 to 1.0: 1.3 is stored and sent as 1.0, and -0.5 becomes
            // 0.0.
            val clampedVolume = min(1.0, max(0.0, value))
            field = clampedVolume
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.SetVolume(
                    playerId = playerId,
                    volume = clampedVolume,
                ),
                channelId = channel.channelId,
            )
        }

    override fun addOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener) {
        // Registering is ignored after destroy, while the remove methods below still work then.
        if (destroyed) return
        eventListeners.add(listener)
    }

    override fun addOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener) {
        if (destroyed) return
        rangeEventListeners.add(listener)
    }

    override fun attemptReaderViewSynchronization(
        method: SyncMediaReaderViewSynchronizationMethod,
        timelinePosition: SyncMediaTimelinePositionData?,
        locator: ContentLocator?
    ) {
        if (destroyed) return
        // The position and locator are passed on exactly as given, nulls included, and no local
        // state changes here.
        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.AttemptReaderViewSynchronization(
                playerId = playerId,
                synchronizationMethod = method,
                timelinePosition = timelinePosition,
                locator = locator,
            ),
            channelId = channel.channelId,
        )
    }

    override val approximateElapsedTime: Int get() = approximateElapsedTimeMs

    // While seeking, the requested position takes precedence over the last reported one.
    override val approximateElapsedTimeMs: Int
        get() = if (seeking) {
            pendingElapsedMs ?: fallbackElapsedMs
        } else {
            fallbackElapsedMs
        }

    override val atEnd: Boolean
        get() = timelinePosition.segmentIndex == timeline.segments.size

    override val atStart: Boolean
        get() = timelinePosition.segmentIndex == 0 && timelinePosition.offsetWithinSegmentMs == 0

    override val playing: Boolean
        get() = !paused && ready

    override val timelinePosition: SyncMediaTimelinePositionData
        get() = if (seeking) pendingPosition ?: initialPosition else initialPosition

    override fun pause() {
        if (destroyed) return
        // Only acts on a real change: pausing an already paused player sends nothing and fires no
        // onPaused.
        if (!paused) {
            paused = true
            val sequence = ++commandSequence
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.Pause(
                    playerId = playerId,
                    seq = sequence,
                ),
                channelId = channel.channelId,
            )
            // Listeners hear about the pause as soon as the notification is sent, without waiting
            // for any reply from the client.
            eventListeners.forEach { listener -> listener.onPaused() }
        }
    }

    override fun play() {
        if (destroyed) return
        // Mirrors pause(): calling play on a player that is already playing sends nothing and
        // calls no listener.
        if (paused) {
            paused = false
            val sequence = ++commandSequence
            channel.requireInput().sendNotification(
                outgoingMessage = SyncMediaOutgoingNotification.Play(
                    playerId = playerId,
                    seq = sequence,
                ),
                channelId = channel.channelId,
            )
            eventListeners.forEach { listener -> listener.onPlay() }
        }
    }

    override fun removeOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener) {
        eventListeners.remove(listener)
    }

    override fun removeOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener) {
        rangeEventListeners.remove(listener)
    }

    override fun removePlaybackRange() {
        if (destroyed) return
        // The local range is cleared before the client is told, so playbackRange reads null at
        // once.
        playbackRange = null
        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.RemovePlaybackRange(playerId = playerId),
            channelId = channel.channelId,
        )
    }

    override fun seekToApproximateTimeMs(approximateTimeMs: Int) {
        if (destroyed) return
        seeking = true
        // The pending position is worked out locally from the timeline, while the client receives
        // the raw millisecond value.
        setPendingPosition(timeline.getTimelinePositionFromApproximateOffsetMs(approximateTimeMs))
        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.SeekToApproximateElapsedTime(
                playerId = playerId,
                approximateElapsedTimeMs = approximateTimeMs,
            ),
            channelId = channel.channelId,
        )
    }

    override fun seekToNextSegment(andPlay: Boolean) {
        if (destroyed) return
        val nextSegmentIndex = timelinePosition.segmentIndex + 1
        // The local pending position moves only when a next segment exists. With 3 segments at
        // index 2, next is 3, so the position stays put, yet the client is still asked to seek.
        if (timeline.segments.size > nextSegmentIndex) {
            seeking = true
            setPendingPosition(
                SyncMediaTimelinePositionData(segmentIndex = nextSegmentIndex, offsetWithinSegmentMs = 0)
            )
        }
        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.SeekToNextSegment(
                playerId = playerId,
                restartPlayback = andPlay,
            ),
            channelId = channel.channelId,
        )
    }

    override fun seekToPreviousSegment(andPlay: Boolean) {
        if (destroyed) return
        val previousSegmentIndex = timelinePosition.segmentIndex - 1
        // Rejects index -1, so from segment 0 only the notification goes out and the local
        // position does not change.
        if (timeline.segments.size > previousSegmentIndex && previousSegmentIndex >= 0) {
            seeking = true
            setPendingPosition(
                SyncMediaTimelinePositionData(segmentIndex = previousSegmentIndex, offsetWithinSegmentMs = 0)
            )
        }
        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.SeekToPreviousSegment(
                playerId = playerId,
                restartPlayback = andPlay,
            ),
            channelId = channel.channelId,
        )
    }

    override fun seekToTimelinePosition(position: SyncMediaTimelinePositionData) {
        if (destroyed) return
        // The position is taken as given and not checked against the timeline's segment count.
        seeking = true
        setPendingPosition(position)
        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.SeekToTimelinePosition(
                playerId = playerId,
                timelinePosition = position,
            ),
            channelId = channel.channelId,
        )
    }

    override fun setPlaybackRange(
        range: SyncMediaTimelineRangeData,
        options: SyncMediaPlaybackRangeOptions
    ): TelnetroResult<SyncMediaPlaybackRangeData> {
        // Unlike the other commands, this one reports the destroyed state as an error result
        // rather than returning in silence.
        if (destroyed) {
            return TelnetroResult.Error(
                TelnetroException("The SyncMediaPlayer is destroyed")
            )
        }

        // Only end before start is rejected; a range whose end equals its start passes.
        if (SyncMediaTimelineUtils.compare(range.end, range.start) < 0) {
            return TelnetroResult.Error(
                TelnetroException("Invalid range. End position is before start position")
            )
        }

        // The id is counted up before the range is checked as sent, and the notification carries
        // only the range and options, not this id.
        rangeSequence += 1
        val data = SyncMediaPlaybackRangeData(
            id = rangeSequence,
            options = options,
            range = range,
        )
        // Replaces any previous range locally; the earlier range data object is not returned or
        // kept.
        playbackRange = data

        channel.requireInput().sendNotification(
            outgoingMessage = SyncMediaOutgoingNotification.SetPlaybackRange(
                playerId = playerId,
                playbackRange = range,
                playbackRangeOptions = options,
            ),
            channelId = channel.channelId,
        )

        return TelnetroResult.Success(data)
    }

    internal fun setPendingPosition(position: SyncMediaTimelinePositionData?) {
        pendingPosition = position
        // A null position clears both values; otherwise the elapsed time comes from the timeline,
        // so the two always refer to the same point.
        pendingElapsedMs = position?.let { timeline.getApproximateOffsetMs(it) }
    }
}
