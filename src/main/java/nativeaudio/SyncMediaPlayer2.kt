/*
 * Mirrors the state of an audio player that is driven through a MediaController2, and turns
 * changes in that state into events for eventListeners. User actions such as play, pause, seeks,
 * volume, rate and mute send a named command with a Bundle to the controller and update the local
 * fields at once. Incoming updates arrive through methods such as updateTimelinePosition,
 * updateBuffering, setAtEnd and handleSeekFinished; these store the new values and notify
 * listeners, some of them only when a value changes. Every seek runs through performSeek, which
 * needs a non-null timeline and raises the seeking flag. init seeds the fields from an
 * InitialState.
 */
package nativeaudio

import android.os.Bundle
import app.audio.Duration
import app.audio.AudioPosition
import app.audio.MediaController2
import app.audio.PlaybackState
import app.audio.SegmentTimeline
import com.telnetro.readingsystem.audio.OnMediaPlayerEventListener
import com.telnetro.readingsystem.base.EngineEventDataObjectType
import com.telnetro.readingsystem.base.EngineEventDataType
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData

internal class SyncMediaPlayer2(
    private val mediaController: MediaController2,
    private val eventListeners: ArrayList<OnMediaPlayerEventListener>,
    initialState: InitialState
) : AudioPlayerDelegate {

    // #### State
    var timeline: SegmentTimeline? = null
    /**
     * Target of the latest seek, in the timeline's AudioPosition terms and already clamped by
     * performSeek. It starts at segment 0, offset 0, and getTimelinePosition uses it only while
     * seeking is true.
     */
    internal var seekPosition: AudioPosition
    /**
     * After init, only setPlaybackState changes this, and that method is what fires onPlay and
     * onPaused.
     */
    private var playbackState: PlaybackState
    /**
     * After init, only setSeeking changes this, so listeners get onSeeking or onSeeked for every
     * flip.
     */
    private var seeking: Boolean
    private var ready: Boolean
    private var timelinePosition: SyncMediaTimelinePositionData
    private var totalDurationMs: Int
    private var approximateElapsedTimeMs: Int
    private var atEnd: Boolean
    private var playbackRate: Double
    private var volume: Double
    private var muted: Boolean

    /**
     * Buffering is not stored separately; it is always the inverse of ready, which updateBuffering
     * sets.
     */
    override fun getBuffering(): Boolean = !ready
    override fun getReady(): Boolean = ready
    override fun getSeeking(): Boolean = seeking
    override fun getApproximateElapsedTimeMs(): Int = approximateElapsedTimeMs
    override fun getTotalDurationMs(): Int = totalDurationMs
    /**
     * True only at exactly 0 ms of elapsed time, so 1 ms already counts as not at the start.
     */
    override fun getAtStart(): Boolean = approximateElapsedTimeMs == 0
    override fun getAtEnd(): Boolean = atEnd
    override fun getPaused(): Boolean = playbackState == PlaybackState.PAUSED
    override fun getPlaybackRate(): Double = playbackRate
    override fun getVolume(): Double = volume
    override fun getMuted(): Boolean = muted
    /**
     * While a seek is in flight, this reports the seek target mapped to media coordinates, so
     * callers see where playback is heading. If there is no timeline, the elvis returns the last
     * reported position straight from the function.
     */
    override fun getTimelinePosition(): SyncMediaTimelinePositionData {
        return if (seeking) {
            timeline?.toMediaPosition(seekPosition) ?: return timelinePosition
        } else timelinePosition
    }

    /**
     * Always false, because this delegate never waits for the reader view.
     */
    override fun getWaitingForReaderViewSynchronization(): Boolean {
        return false
    }
    
    /**
     * Only flips the local state to paused, firing onPaused if it was playing; unlike pause, it
     * sends no command to the controller.
     */
    override fun handleStop() {
        setPlaybackState(PlaybackState.PAUSED)
    }
    
    /**
     * Each listener gets its own event object, stamped with the current elapsed time and with
     * getTimelinePosition, so during a seek the event carries the seek target. Both
     * error.toString() and error.message are passed along.
     */
    override fun notifyError(error: Exception, errorCode: Int, errorType: SyncMediaPlayerErrorType) {
        for (listener in eventListeners) {
            listener.onError(
                SyncMediaErrorEngineEventData(
                    EngineEventDataObjectType.SYNC_MEDIA_ERROR_ENGINE_EVENT,
                    EngineEventDataType.SYNC_MEDIA_ERROR,
                    approximateElapsedTimeMs,
                    getTimelinePosition(),
                    error.toString(),
                    error.message,
                    errorType,
                    true,
                    errorCode
                )
            )
        }
    }

    /**
     * The second argument is the player's seeking state: seeking is cleared once it reports false.
     */
    override fun handleSeekFinished(seekStateId: Int, success: Boolean) {
        if (!success) {
            setSeeking(false)
        }
    }

    /**
     * Does nothing, so a reset leaves every mirrored field as it is.
     */
    override fun onReset() {
    }

    override fun notifySegmentDurationChanged(
        segmentIndex: Int,
        previousSegmentDurationMs: Int,
        segmentDurationMs: Int,
        totalDurationMs: Int
    ) {
        // The total is stored before the events are built, so a listener that reads
        // getTotalDurationMs inside its callback already sees the new value.
        this.totalDurationMs = totalDurationMs
        for (listener in eventListeners) {
            // The event takes the new duration before the previous one, which is the reverse of
            // this method's parameter order.
            listener.onSegmentDurationChanged(
                SyncMediaSegmentDurationChangedEngineEventData(
                    EngineEventDataObjectType.SYNC_MEDIA_SEGMENT_DURATION_CHANGED_EVENT,
                    EngineEventDataType.SYNC_MEDIA_SEGMENT_DURATION_CHANGED,
                    approximateElapsedTimeMs,
                    getTimelinePosition(),
                    segmentDurationMs,
                    previousSegmentDurationMs,
                    segmentIndex
                )
            )
        }
    }

    override fun setTotalDurationMs(totalDurationMs: Int) {
        this.totalDurationMs = totalDurationMs
    }

    /**
     * Edge-triggered: onEndReached fires only on a change from false to true. Repeating true does
     * nothing, and going back to false is silent.
     */
    override fun setAtEnd(atEnd: Boolean) {
        if (this.atEnd != atEnd) {
            this.atEnd = atEnd
            if (atEnd) {
                for (listener in eventListeners) {
                    listener.onEndReached()
                }
            }
        }
    }

    override fun updateTimelinePosition(
        timelinePositionData: SyncMediaTimelinePositionData,
        approximateElapsedTimeMs: Int,
        totalDurationMs: Int,
        totalMediaDurationMs: Int
    ) {
        // These fields are stored before listeners run, so inside their callbacks
        // getApproximateElapsedTimeMs, and getTimelinePosition when not seeking, already return
        // the new values.
        this.timelinePosition = timelinePositionData
        this.approximateElapsedTimeMs = approximateElapsedTimeMs
        this.totalDurationMs = totalMediaDurationMs
        // Fires on every call, whether or not anything changed.
        for (listener in eventListeners) {
            listener.onTimelinePositionChanged(timelinePositionData, approximateElapsedTimeMs)
        }
    }

    /**
     * Sets ready to the inverse of buffering and notifies on every call, with no change check. Two
     * buffering reports in a row therefore send two onWaiting events.
     */
    override fun updateBuffering(approximateElapsedTimeMs: Int, buffering: Boolean) {
        ready = !buffering
        if (buffering) {
            for (listener in eventListeners) {
                listener.onWaiting(SyncMediaWaitingEngineEventData(
                    EngineEventDataObjectType.SYNC_MEDIA_WAITING_ENGINE_EVENT,
                    EngineEventDataType.SYNC_MEDIA_WAITING,
                    this.approximateElapsedTimeMs,
                    getTimelinePosition(),
                    true,
                    false,
                ))
            }
        } else {
            for (listener in eventListeners) {
                listener.onReady()
            }
        }
    }

    /**
     * Change-only: asking for the current state again sends no event, so pause followed by
     * handleStop fires onPaused once.
     */
    private fun setPlaybackState(newState: PlaybackState) {
        if (playbackState != newState) {
            playbackState = newState
            when (newState) {
                PlaybackState.PAUSED -> {
                    for (listener in eventListeners) {
                        listener.onPaused()
                    }
                }
                PlaybackState.PLAYING -> {
                    for (listener in eventListeners) {
                        listener.onPlay()
                    }
                }
            }
        }
    }

    /**
     * Clamps the offset to the length of the target segment, stores the result as seekPosition and
     * asks the controller to seek to the matching media position. Example: in segment 2 with
     * duration Time(5000), offset 7000 becomes (2, 5000) and offset -300 becomes (2, 0).
     */
    private fun performSeek(newPosition: AudioPosition, timeline: SegmentTimeline) {
        // The flag is raised first, so onSeeking goes out before the command is sent.
        setSeeking(true)

        // An index outside segments falls back to a zero duration, and the index itself is not
        // clamped.
        val durationOfCurrentSegment = timeline.segments
            .getOrNull(newPosition.segmentIndex)?.duration
            ?: Duration.Time(0)

        // Any non-Time duration or negative length gives a limit of 0. This keeps coerceIn's range
        // valid, since its maximum is never below 0, and pins the offset to 0.
        val durationOfCurrentSegmentMs =
            if (durationOfCurrentSegment is Duration.Time) {
                durationOfCurrentSegment.duration.coerceAtLeast(0)
            } else 0

        val coercedNewPosition = AudioPosition(
            newPosition.segmentIndex,
            newPosition.offsetMs.coerceIn(0, durationOfCurrentSegmentMs)
        )

        this.seekPosition = coercedNewPosition

        // The controller is addressed in media coordinates, so the clamped AudioPosition is
        // converted back through the timeline.
        val timelinePosition = timeline.toMediaPosition(this.seekPosition)

        val parameters = Bundle().also {
            it.putInt(
                EXTRA_PARAM_ORIGINAL_SEGMENT_INDEX,
                timelinePosition.segmentIndex
            )
            it.putInt(
                EXTRA_PARAM_ORIGINAL_SEGMENT_OFFSET_MS,
                timelinePosition.offsetWithinSegmentMs
            )
            // Every seek is tagged with the pending id, in contrast to the none id that init sends
            // once.
            it.putInt(EXTRA_PARAM_SEEK_STATE_ID, SEEK_STATE_ID_PENDING)
            // Seeks never ask for a pause, so playbackState stays as it is.
            it.putBoolean(EXTRA_PARAM_PAUSE_ON_SEEK, false)
        }

        mediaController.sendCommand(COMMAND_SEEK_TO_TIMELINE_POSITION, parameters)
    }

    /**
     * Change-only. seeking is assigned before the loop, so getTimelinePosition in each event
     * already follows the new flag: onSeeking events map seekPosition, while onSeeked events use
     * the last reported position.
     */
    private fun setSeeking(newSeeking: Boolean) {

        if (seeking != newSeeking) {
            seeking = newSeeking

            for (listener in eventListeners) {
                if (newSeeking) {
                    listener.onSeeking(
                        SyncMediaEngineEventData(
                            eventType = EngineEventDataType.SYNC_MEDIA_SEEKING,
                            approximateElapsedTimeMs = approximateElapsedTimeMs,
                            timelinePosition = getTimelinePosition()
                        )
                    )
                } else {
                    listener.onSeeked(
                        SyncMediaEngineEventData(
                            eventType = EngineEventDataType.SYNC_MEDIA_SEEKED,
                            approximateElapsedTimeMs = approximateElapsedTimeMs,
                            timelinePosition = getTimelinePosition()
                        )
                    )
                }
            }
        }
    }

    /**
     * Local state switches right after the command, without waiting for the player, so onPaused
     * fires from here.
     */
    override fun pause() {
        mediaController.sendCommand(COMMAND_PERFORM_PAUSE, null)
        setPlaybackState(PlaybackState.PAUSED)
    }

    /**
     * Same order as pause: the command first, then local state and onPlay.
     */
    override fun play() {
        mediaController.sendCommand(COMMAND_PERFORM_PLAY, null)
        setPlaybackState(PlaybackState.PLAYING)
    }

    /**
     * Does nothing until a timeline is set, as with every seek method; the timeline turns the time
     * into a segment position.
     */
    override fun seekToApproximateTimeMs(timeMs: Int) {
        val timeline = this.timeline ?: return
        performSeek(
            newPosition = timeline.toAudioPosition(timeMs),
            timeline = timeline
        )
    }

    override fun seekToNextSegment() {
        val timeline = this.timeline ?: return

        // Round-trips through the timeline so that the position compared below is in the
        // timeline's normalized form.
        val currentPosition = timeline.toMediaPosition(timeline.fromMediaPosition(getTimelinePosition()))

        // Offset 0 one past the last media segment marks the end, and there is nothing to advance
        // to from there.
        val timelineEnd = SyncMediaTimelinePositionData(timeline.mediaSegments.size, 0)
        if (currentPosition == timelineEnd) {
            return
        }

        // Last original segment of the last timeline segment. It is null when segments is empty or
        // that segment has no originals, and then the seek always goes ahead. Example: with 4
        // media segments and a last original index of 3, position (1, x) seeks to (2, 0), while
        // (3, x) stays put.
        val currentOriginalSegment =
            timeline.segments.lastOrNull()?.originalSegments?.lastOrNull()

        // No next segment when already within the last original segment
        if (currentOriginalSegment == null || currentPosition.segmentIndex != currentOriginalSegment.originalSegmentIndex) {
            val newPosition = timeline.fromMediaPosition(
                SyncMediaTimelinePositionData(
                    // Advance to the next original segment
                    segmentIndex = currentPosition.segmentIndex + 1,
                    offsetWithinSegmentMs = 0
                )
            )
            performSeek(newPosition, timeline)
        }
    }

    override fun seekToPreviousSegment() {
        val timeline = this.timeline ?: return

        // Converts to timeline terms; an index outside segments stops here.
        val currentPosition = timeline.fromMediaPosition(getTimelinePosition())
        val currentSegmentIndex = currentPosition.segmentIndex
        if (currentSegmentIndex < 0 || currentSegmentIndex > timeline.segments.lastIndex) {
            return
        }

        val segmentTimelinePosition = timeline.toMediaPosition(currentPosition)

        // There is no previous segment when the position is at the end of the entire media
        if (segmentTimelinePosition != SyncMediaTimelinePositionData(timeline.mediaSegments.size, 0)) {
            val currentSegment = timeline.segments[currentSegmentIndex]
            // Finds where the current media segment sits among this timeline segment's originals.
            // If it is absent the result is -1, which falls through to the branches below.
            val originalSegmentIndex = currentSegment.originalSegments.indexOfFirst {
                it.originalSegmentIndex == segmentTimelinePosition.segmentIndex
            }

            // Always goes to the start of the previous original segment, never back to the start
            // of the current one. Example: with originals [2, 3] in segment 1, media index 3 seeks
            // to (2, 0), and media index 2 uses the last original of segment 0.
            val newPosition = if (originalSegmentIndex > 0) {
                val previousOriginalSegment = currentSegment.originalSegments[originalSegmentIndex - 1]
                timeline.fromMediaPosition(
                    SyncMediaTimelinePositionData(
                        segmentIndex = previousOriginalSegment.originalSegmentIndex,
                        offsetWithinSegmentMs = 0
                    )
                )
            } else if (currentSegmentIndex > 0) {
                val previousOriginalSegment =
                    timeline.segments[currentSegmentIndex - 1].originalSegments.lastOrNull()
                if (previousOriginalSegment != null) {
                    timeline.fromMediaPosition(
                        SyncMediaTimelinePositionData(
                            segmentIndex = previousOriginalSegment.originalSegmentIndex,
                            offsetWithinSegmentMs = 0
                        )
                    )
                } else {
                    // The previous timeline segment has no originals, so this seeks to the current
                    // position itself.
                    currentPosition
                }
            } else {
                // At the first segment, with the first original or no match, this goes to the very
                // start.
                AudioPosition(0, 0)
            }

            performSeek(newPosition, timeline)
        }
    }

    /**
     * Converts media coordinates to a timeline position, and performSeek then clamps the offset.
     */
    override fun seekToTimelinePosition(timelinePositionData: SyncMediaTimelinePositionData) {
        val timeline = this.timeline ?: return
        performSeek(
            newPosition = timeline.fromMediaPosition(timelinePositionData),
            timeline = timeline
        )
    }

    override fun setMuted(muted: Boolean) {
        this.muted = muted
        // The stored volume is kept, so unmuting sends it again. The command goes out even if the
        // mute state did not change.
        val volume = if (muted) 0.0 else this.volume
        mediaController.sendCommand(
            COMMAND_SET_VOLUME_VALUE,
            Bundle().also {
                it.putFloat(EXTRA_PARAM_VOLUME_VALUE, volume.toFloat())
            }
        )
    }

    override fun setPlaybackRate(rate: Double) {
        // Example: 8.0 is sent as 5.0 and 0.1 as 0.25. The clamped value is also what
        // getPlaybackRate returns.
        val clampedPlaybackRate = rate.coerceIn(
            minimumValue = 0.25,
            maximumValue = 5.0
        )
        this.playbackRate = clampedPlaybackRate

        mediaController.sendCommand(
            COMMAND_SET_PLAYBACK_RATE,
            Bundle().also {
                it.putDouble(EXTRA_PARAM_PLAYBACK_RATE, clampedPlaybackRate)
            }
        )
    }

    override fun setVolume(volume: Double) {
        val clampedVolume = volume.coerceIn(
            minimumValue = 0.0,
            maximumValue = 1.0
        )
        this.volume = clampedVolume
        mediaController.sendCommand(
            COMMAND_SET_VOLUME_VALUE,
            Bundle().also {
                // While muted, the new level is only stored and 0 is sent; setMuted(false) applies
                // it later.
                it.putFloat(EXTRA_PARAM_VOLUME_VALUE, if (muted) 0f else clampedVolume.toFloat())
            }
        )
    }

    /**
     * Snapshot that init copies into the fields. init sends no play, rate or volume command based
     * on it, and seekPosition does not come from it.
     */
    internal data class InitialState(
        val paused: Boolean,
        val seeking: Boolean,
        val ready: Boolean,
        val timelinePosition: SyncMediaTimelinePositionData,
        val totalDurationMs: Int,
        val approximateElapsedTimeMs: Int,
        val atEnd: Boolean,
        val playbackRate: Double,
        val volume: Double,
        val muted: Boolean,
    ) {
        companion object {
            /**
             * Paused, not ready (so buffering), at position (0, 0), at normal rate, at full volume
             * and unmuted.
             */
            val DEFAULT = InitialState(
                paused = true,
                seeking = false,
                ready = false,
                timelinePosition = SyncMediaTimelinePositionData(0, 0),
                totalDurationMs = 0,
                approximateElapsedTimeMs = 0,
                atEnd = false,
                playbackRate = 1.0,
                volume = 1.0,
                muted = false,
            )
        }
    }

    /**
     * Sends the controller the none seek-state id before any seek can send the pending one, then
     * seeds every field. The non-null state vars have no initializers and depend on these
     * assignments.
     */
    init {
        val parameters = Bundle().also {
            it.putInt(EXTRA_PARAM_SEEK_STATE_ID, SEEK_STATE_ID_NONE)
        }

        mediaController.sendCommand(COMMAND_SET_INITIAL_SEEK_STATE_ID, parameters)

        seekPosition = AudioPosition(
            segmentIndex = 0,
            offsetMs = 0
        )
        playbackState = if (initialState.paused) PlaybackState.PAUSED else PlaybackState.PLAYING
        seeking = initialState.seeking
        ready = initialState.ready
        timelinePosition = initialState.timelinePosition
        totalDurationMs = initialState.totalDurationMs
        approximateElapsedTimeMs = initialState.approximateElapsedTimeMs
        atEnd = initialState.atEnd
        playbackRate = initialState.playbackRate
        volume = initialState.volume
        muted = initialState.muted
    }

    /**
     * Command names and Bundle keys passed to MediaController2.sendCommand. The seek-state ids are
     * NONE, sent from init, and PENDING, sent from performSeek.
     */
    private companion object {
        const val COMMAND_SET_INITIAL_SEEK_STATE_ID = "COM_TELNETRO_COMMAND_SET_INITIAL_SEEK_STATE_ID"
        const val COMMAND_SEEK_TO_TIMELINE_POSITION = "COM_TELNETRO_COMMAND_SEEK_TO_TIMELINE_POSITION"
        const val COMMAND_PERFORM_PAUSE = "COM_TELNETRO_COMMAND_PERFORM_PAUSE"
        const val COMMAND_PERFORM_PLAY = "COM_TELNETRO_COMMAND_PERFORM_PLAY"
        const val COMMAND_SET_VOLUME_VALUE = "COM_TELNETRO_COMMAND_SET_VOLUME_VALUE"
        const val COMMAND_SET_PLAYBACK_RATE = "COM_TELNETRO_COMMAND_SET_PLAYBACK_RATE"
        const val EXTRA_PARAM_SEEK_STATE_ID = "COM_TELNETRO_COMMAND_PARAM_SEEK_STATE_ID"
        const val EXTRA_PARAM_ORIGINAL_SEGMENT_INDEX = "COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_INDEX"
        const val EXTRA_PARAM_ORIGINAL_SEGMENT_OFFSET_MS = "COM_TELNETRO_COMMAND_PARAM_ORIGINAL_SEGMENT_OFFSET_MS"
        const val EXTRA_PARAM_PAUSE_ON_SEEK = "COM_TELNETRO_COMMAND_PARAM_PAUSE_ON_SEEK"
        const val EXTRA_PARAM_VOLUME_VALUE = "COM_TELNETRO_COMMAND_PARAM_VOLUME_VALUE"
        const val EXTRA_PARAM_PLAYBACK_RATE = "COM_TELNETRO_COMMAND_PARAM_PLAYBACK_RATE"
        const val SEEK_STATE_ID_NONE = -1
        const val SEEK_STATE_ID_PENDING = 1
    }
}
