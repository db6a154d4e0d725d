// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException
import locator.ContentLocator

/** The pages of the reader view's documents: how many, which are visible, and page <-> locator. */
interface PageProgressionTimeline {
    val timelineType: PageProgressionTimelineType
    val totalNumberOfPages: Int
    val visibleTimelineRange: PageProgressionTimelineRangeData

    suspend fun fetchLocatorFromPageIndex(index: Int): TelnetroResult<ContentLocator>

    fun fetchLocatorFromPageIndex(index: Int, onSuccess: (ContentLocator) -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun fetchLocatorFromPosition(data: PageProgressionTimelinePositionData): TelnetroResult<ContentLocator>

    fun fetchLocatorFromPosition(position: PageProgressionTimelinePositionData, onSuccess: (ContentLocator) -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun fetchPositionFromLocator(locator: ContentLocator): TelnetroResult<PageProgressionTimelinePositionData>

    fun fetchPositionFromLocator(locator: ContentLocator, onSuccess: (PageProgressionTimelinePositionData) -> Unit, onError: (TelnetroException) -> Unit)

    suspend fun fetchPositionFromLocator(item: ReaderPublicationNavigationItem): TelnetroResult<PageProgressionTimelinePositionData>

    fun fetchPositionFromLocator(navigationItem: ReaderPublicationNavigationItem, onSuccess: (PageProgressionTimelinePositionData) -> Unit, onError: (TelnetroException) -> Unit)
}
