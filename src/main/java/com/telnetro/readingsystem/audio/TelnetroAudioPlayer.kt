package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/**
 * All times here are Int milliseconds, so the largest representable duration is Int.MAX_VALUE ms,
 * about 24.8 days. The "approximate" methods use elapsed time estimated across segments, while the
 * timeline-position methods address an exact segment and offset.
 */
public interface TelnetroAudioPlayer {

    /**
     * Boolean property to check if the audio player can start playing immediately
     */
    public val ready: Boolean

    /**
     * Returns the AudioTimeline that is currently in use
     */
    @Suppress(names = ["unused"])
    public val audioTimeline: AudioTimeline

    /**
     * Subscribe to media player events
     */
    @Suppress(names = ["unused"])
    public fun addOnMediaPlayerEventListener(listener: OnMediaPlayerEventListener)

    /**
     * Unsubscribe from media player events
     */
    @Suppress(names = ["unused"])
    public fun removeOnMediaPlayerEventListener(listener: OnMediaPlayerEventListener)

    /**
     * Returns the total duration of the publication in milliseconds
     */
    @Suppress(names = ["unused"])
    public val totalDurationMs: Int

    /**
     * Returns the estimated elapsed time of all the audio documents / segments before the current position
     */
    @Suppress(names = ["unused"])
    public val approximateElapsedTimeMs: Int

    /**
     * Returns the current data used for media sync if it is available, null otherwise
     */
    @Suppress(names = ["unused"])
    public val timelinePosition: SyncMediaTimelinePositionData?

    /**
     * Seeks to the given audio segment  and time offset
     */
    @Suppress(names = ["unused"])
    public fun seekToTimelinePosition(position: SyncMediaTimelinePositionData)

    /**
     * Seeks to the provided time in milliseconds. This time is based on the total duration of the audio publication
     */
    @Suppress(names = ["unused"])
    public fun seekToApproximateTimeMs(timeInMs: Int)

    /**
     * Sets the media commands that will be used
     */
    @Suppress(names = ["unused"])
    public fun setMediaCommands(mediaCommands: TelnetroMediaCommands)

    /**
     * Sets the metadata that will be used
     */
    @Suppress(names = ["unused"])
    public fun setMediaSessionMetadata(mediaSessionMetadata: TelnetroMediaSessionMetadata)

    /**
     * play() and pause() change the state that getPaused() reports. The ready property tells
     * whether play() can start immediately.
     */
    @Suppress(names = ["unused"])
    public fun play()

    @Suppress(names = ["unused"])
    public fun pause()

    @Suppress(names = ["unused"])
    public val paused: Boolean

    /**
     * Prepare player before playback if it is not initialized. Otherwise, reinitialize the player.
     */
    @Suppress(names = ["unused"])
    public suspend fun reload()

    /**
     * Skips to the next segment if it is available and if the current segment is not the last segment of the timeline.
     */
    @Suppress(names = ["unused"])
    public fun seekToNextSegment()

    /**
     * Skips to the previous segment if it is available and if the current segment is not the first segment of the timeline.
     */
    @Suppress(names = ["unused"])
    public fun seekToPreviousSegment()

    /**
     * Returns true if the player is buffering content.
     */
    @Suppress(names = ["unused"])
    public val buffering: Boolean

    /**
     * Returns true if the player is seeking to a position.
     */
    @Suppress(names = ["unused"])
    public val seeking: Boolean

    /**
     * Returns true if the player is waiting for the reading system to synchronize the positions of active reader views so that it can continue to play from a certain time.
     */
    @Suppress(names = ["unused"])
    public val waitingForReaderViewSynchronization: Boolean

    /**
     * Gets / sets the playback rate, which is a positive decimal number
     */
    @Suppress(names = ["unused"])
    public val playbackRate: Double

    @Suppress(names = ["unused"])
    public fun setPlaybackRate(rate: Double)

    /**
     * Gets / sets the volume, which is a positive decimal number, where values greater than 1.0 represents volume amplification.
     */
    @Suppress(names = ["unused"])
    public val volume: Double

    @Suppress(names = ["unused"])
    public fun setVolume(volume: Double)

    /**
     * Gets / sets if the player should be muted.
     */
    @Suppress(names = ["unused"])
    public val muted: Boolean

    @Suppress(names = ["unused"])
    public fun setMuted(muted: Boolean)

    /**
     * Returns if the player is at the start of the audio timeline.
     */
    @Suppress(names = ["unused"])
    public val atStart: Boolean

    /**
     * Returns if the player is at the end of the audio timeline.
     */
    @Suppress(names = ["unused"])
    public val atEnd: Boolean

    /**
     * Destroy this audio player instance and all of its mutable state that isn't shared or global. Should mainly
     * be called when there won't be a need for this player instance anymore (i.e. for the rest of the app session)
     * to free up mutable state.
     */
    @Suppress(names = ["unused"])
    public fun destroy()

    /**
     * This lets holders of a reference check whether destroy() has already run, for example after
     * AudioReadingSystemEngine.destroyAudioPlayer().
     */
    @Suppress(names = ["unused"])
    public val destroyed: Boolean
}
