// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import kotlinx.coroutines.Job
import locator.ContentLocator

/**
 * A timeline of synchronized media (read-along audio or TTS) over reader documents: its segments,
 * media objects, and the mapping between timeline positions and content locators.
 */
interface SyncMediaTimeline {
    val syncMediaFormat: SyncMediaFormat
    val approximateDurationMs: Int
    val readerPublicationDefaultLocatorUrl: String
    val mediaObjects: List<SyncMediaObjectData>
    val segments: List<SyncMediaSegmentData>

    suspend fun fetchLocator(position: SyncMediaTimelinePositionData): TelnetroResult<ContentLocator>

    fun fetchLocator(position: SyncMediaTimelinePositionData, onSuccess: (ContentLocator) -> Unit, onError: (TelnetroException) -> Unit): Job

    suspend fun fetchTimelinePosition(locator: ContentLocator): TelnetroResult<SyncMediaTimelinePositionData>

    fun fetchTimelinePosition(locator: ContentLocator, onSuccess: (SyncMediaTimelinePositionData) -> Unit, onError: (TelnetroException) -> Unit): Job

    suspend fun fetchTimelinePosition(item: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData>

    fun fetchTimelinePosition(navigationItem: ReaderPublicationNavigationItem, onSuccess: (SyncMediaTimelinePositionData) -> Unit, onError: (TelnetroException) -> Unit): Job

    suspend fun fetchTimelineRange(locator: ContentLocator): TelnetroResult<SyncMediaTimelineRangeData>

    fun fetchTimelineRange(locator: ContentLocator, onSuccess: (SyncMediaTimelineRangeData) -> Unit, onError: (TelnetroException) -> Unit): Job

    /** Milliseconds from the timeline's start to the position. */
    fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int

    /** The timeline position at the given milliseconds from the start. */
    fun getTimelinePositionFromApproximateOffsetMs(offsetMs: Int): SyncMediaTimelinePositionData
}
