// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.audio

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesOptions
import com.telnetro.readingsystem.base.FetchNavigationItemReferencesResult
import com.telnetro.readingsystem.base.ReaderPublicationNavigation
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.base.SyncMediaObjectData
import com.telnetro.readingsystem.base.SyncMediaSegmentData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData

/** The timeline of an audio publication a TelnetroAudioPlayer plays: segments, files, and position mapping. */
interface AudioTimeline {
    val approximateDurationMs: Int
    val mediaObjects: List<SyncMediaObjectData>
    val segments: List<SyncMediaSegmentData>

    fun getApproximateOffsetMs(position: SyncMediaTimelinePositionData): Int

    fun getTimelinePositionFromApproximateOffsetMs(offsetMs: Int): SyncMediaTimelinePositionData

    fun getNavigationItemReferences(
        timelinePosition: SyncMediaTimelinePositionData,
        publicationNavigation: ReaderPublicationNavigation,
        options: FetchNavigationItemReferencesOptions,
    ): FetchNavigationItemReferencesResult

    fun getTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<SyncMediaTimelinePositionData>
}
