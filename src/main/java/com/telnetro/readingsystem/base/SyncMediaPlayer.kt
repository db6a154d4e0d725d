/*
 * Declares the control surface of a player that runs along a synchronized-media timeline. It
 * offers read-only state flags and position, plus adjustable volume, rate, mute and
 * view-synchronization settings. It also provides play, pause and seek commands, registration for
 * player and range listeners, and an optional playback range set through setPlaybackRange and
 * cleared with removePlaybackRange.
 */
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener
import com.telnetro.readingsystem.listener.OnSyncMediaRangeEventListener

import locator.ContentLocator

public interface SyncMediaPlayer {
    public val approximateElapsedTime: Int
    /**
     * seekToApproximateTimeMs takes milliseconds, so pair it with this property rather than
     * approximateElapsedTime.
     */
    public val approximateElapsedTimeMs: Int
    public val atEnd: Boolean
    public val atStart: Boolean
    public val destroyed: Boolean
    public var managedReaderViewSynchronizationOptions: SyncMediaManagedReaderViewSynchronizationOptions
    public var muted: Boolean
    public val paused: Boolean
    /**
     * Nullable, unlike timelinePosition, so callers must handle the state in which no playback
     * range is set.
     */
    public val playbackRange: SyncMediaPlaybackRangeData?
    public var playbackRate: Double
    public val playing: Boolean
    public var readerViewSynchronizationWaitBehavior: SyncMediaReaderViewSynchronizationWaitBehavior
    public val ready: Boolean
    public val seeking: Boolean
    public val timeline: SyncMediaTimeline
    public val timelinePosition: SyncMediaTimelinePositionData
    public var volume: Double
    public val waitingForMediaObjectRenderers: Boolean
    public val waitingForViewSynchronization: Boolean

    public fun addOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener)

    public fun addOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener)

    /**
     * Both timelinePosition and locator default to null, so a caller can supply either one, both
     * or neither along with the method.
     */
    public fun attemptReaderViewSynchronization(method: SyncMediaReaderViewSynchronizationMethod, timelinePosition: SyncMediaTimelinePositionData? = null, locator: ContentLocator? = null)

    public fun pause()

    public fun play()

    public fun removeOnSyncMediaPlayerEventListener(listener: OnSyncMediaPlayerEventListener)

    public fun removeOnSyncMediaRangeEventListener(listener: OnSyncMediaRangeEventListener)

    public fun removePlaybackRange()

    public fun seekToApproximateTimeMs(timeInMs: Int)

    /**
     * Snapping to the boundary of the visible pages is off unless requested; the same default
     * applies to seekToPreviousSegment.
     */
    public fun seekToNextSegment(snapToVisiblePagesBoundary: Boolean = false)

    public fun seekToPreviousSegment(snapToVisiblePagesBoundary: Boolean = false)

    public fun seekToTimelinePosition(position: SyncMediaTimelinePositionData)

    /**
     * Failure is reported through the returned TelnetroResult. The default options seek to the
     * range start initially, do not pause when the range is removed, remove the range at its end
     * and use ALWAYS_REMOVE_RANGE on seek.
     */
    public fun setPlaybackRange(range: SyncMediaTimelineRangeData, options: SyncMediaPlaybackRangeOptions = SyncMediaPlaybackRangeOptions()): TelnetroResult<SyncMediaPlaybackRangeData>
}
