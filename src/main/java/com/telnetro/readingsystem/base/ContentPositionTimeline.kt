package com.telnetro.readingsystem.base

import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

import locator.ContentLocator


/**
 * The [ContentPositionTimeline] maps positions, measured in [unit], to places in a publication.
 */
public interface ContentPositionTimeline {
    /** Gets the unit used as measurement inside the [ContentPositionTimeline]. */
    val unit: ContentPositionTimelineUnit

    /** Gets the serialized data of [ContentPositionTimeline]. */
    val serializedData: String

    /**
     * Gets the length of the [ContentPositionTimeline].
     * This length is returned in {@link unit}.
     */
    val length: Int

    /**
     * Gets the list of [ReaderDocument] of this timeline.
     */
    val readerDocuments: List<ReaderDocument>

    /**
     * A callback version of {@link fetchTimelinePosition} .
     */
    public fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (position: Int) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Gets the position for the start of the specified {@link navigationItem} in the timeline.
     */
    suspend fun fetchTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Int>

    /**
     * A callback version of {@link fetchTimelinePosition}.
     */
    public fun fetchTimelinePosition(
        locator: ContentLocator,
        onSuccess: (position: Int) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Gets the position for the start of the specified [locator] in the timeline.
     */
    suspend fun fetchTimelinePosition(locator: ContentLocator): TelnetroResult<Int>

    /**
     * A callback version of {@link fetchTimelinePositions}.
     */
    public fun fetchTimelinePositions(
        locators: List<ContentLocator>,
        onSuccess: (List<TelnetroResult<Int>>) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Fetches positions for the start of the specified [locators] in the timeline.
     */
    suspend fun fetchTimelinePositions(locators: List<ContentLocator>): TelnetroResult<List<TelnetroResult<Int>>>

    /**
     * A callback version of {@link fetchTimelinePositionsForNavigationItems}.
     */
    public fun fetchTimelinePositionsForNavigationItems(
        navigationItems: List<ReaderPublicationNavigationItem>,
        onSuccess: (List<TelnetroResult<Int>>) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Gets the positions for the specified [navigationItems].
     */
    suspend fun fetchTimelinePositionsForNavigationItems(navigationItems: List<ReaderPublicationNavigationItem>):
            TelnetroResult<List<TelnetroResult<Int>>>

    /**
     * A callback version of {@link fetchTimelineRange}.
     */
    public fun fetchTimelineRange(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (ContentPositionTimelineRangeData) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Fetches start and end position of a navigation item.
     */
    suspend fun fetchTimelineRange(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<ContentPositionTimelineRangeData>

    /**
     * A callback version of {@link fetchTimelineRange}.
     */
    public fun fetchTimelineRange(
        locator: ContentLocator,
        onSuccess: (ContentPositionTimelineRangeData) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Fetches the start and end position of a range in the timeline.
     */
    suspend fun fetchTimelineRange(locator: ContentLocator): TelnetroResult<ContentPositionTimelineRangeData>

    /**
     * Gets the content locator corresponding to a [timelinePosition] for this timeline.
     */
    suspend fun fetchLocator(timelinePosition: Int): TelnetroResult<ContentLocator>

    /**
     * A callback version of {@link fetchLocator}.
     */
    public fun fetchLocator(
        timelinePosition: Int,
        onSuccess: (location: ContentLocator) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Gets the range locator from the [start] to the [end] timeline position for this timeline.
     */
    suspend fun fetchLocatorAsRange(start: Int, end: Int): TelnetroResult<ContentLocator>

    /**
     * A callback version of {@link fetchLocatorAsRange}.
     */
    public fun fetchLocatorAsRange(
        start: Int,
        end: Int,
        onSuccess: (locator: ContentLocator) ->
        Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Returns true if the given content location exists within the timeline. Otherwise false.
     */
    suspend fun intersectsLocator(locator: ContentLocator): TelnetroResult<Boolean>

    /**
     * A callback version of {@link intersectsLocator}
     */
    public fun intersectsLocator(
        locator: ContentLocator,
        onSuccess: (intersects: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Returns true if the given navigation item exists within the timeline. Otherwise false.
     */
    suspend fun intersectsLocator(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * A callback version of {@link intersectsLocator}
     */
    public fun intersectsLocator(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (intersects: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )
}
