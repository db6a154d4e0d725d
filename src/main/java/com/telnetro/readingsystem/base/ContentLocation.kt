package com.telnetro.readingsystem.base

import kotlinx.coroutines.Job
import com.telnetro.core.io.TelnetroResult
import com.telnetro.readingsystem.exception.TelnetroException

import locator.ContentLocator

/**
 * Nearly every query is offered twice: as a suspend function returning TelnetroResult, and as a
 * callback version that reports through onSuccess or onError. Most queries also have one overload
 * taking a ContentLocator and one taking a ReaderPublicationNavigationItem.
 * fetchContentBlockTargets has only the suspend form, and collapseToStart and collapseToEnd take
 * no argument. Results that are locations, from collapseToStart, collapseToEnd and createRangeTo,
 * are new ContentLocation objects. createRangeTo always starts at this location and ends at the
 * one given.
 */
public interface ContentLocation {
    /** Returns the ContentLocator for this ContentLocation */
    val locator: ContentLocator

    /** Returns an object used fetch the text content inside this ContentLocation */
    val contentResolver: ContentLocationContentResolver

    /**
     * The fetchNavigationItemReferences method is used to fetch references to navigation items, from the place this
     * ContentLocation covers.
     */
    suspend fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
    ): TelnetroResult<FetchNavigationItemReferencesResult>

    /**
     * A callback version of {@link fetchNavigationItemReferences}.
     */
    public fun fetchNavigationItemReferences(
        options: FetchNavigationItemReferencesOptions,
        onSuccess: (fetchNavigationItemReferencesResult: FetchNavigationItemReferencesResult) -> Unit,
        onError: (TelnetroException) -> Unit,
    ): Job

    /**
     * Returns a list of content block targets representing the content block nodes located inside this content
     * location, fetched using the given fetch mode.
     */
    suspend fun fetchContentBlockTargets(fetchMode: ContentBlockTargetFetchMode): TelnetroResult<List<ContentBlockTarget>>

    /**
     * Fetches the {@link ReaderDocument} objects available within this content location.
     */
    suspend fun fetchReaderDocuments(): TelnetroResult<List<ReaderDocument>>

    /**
     * A callback version of {@link fetchReaderDocuments}.
     */
    public fun fetchReaderDocuments(
        onSuccess: (readerDocuments: List<ReaderDocument>) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link equalsLocator}.
     */
    public fun equalsLocator(
        otherLocation: ContentLocator,
        onSuccess: (isEqual: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link equalsLocator}.
     */
    public fun equalsLocator(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (isEqual: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Use equalsLocator to determine if the locator given as parameter represents the same location as this locator.
     */
    suspend fun equalsLocator(otherLocation: ContentLocator): TelnetroResult<Boolean>

    /**
     * Use equalsLocator to determine if the navigation item (e.g. a marker, text range, etc) given as parameter
     * represents the same location as this locator.
     */
    suspend fun equalsLocator(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * A callback version of {@link contains}.
     */
    public fun contains(
        otherLocation: ContentLocator,
        onSuccess: (isIncluded: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link contains}.
     */
    public fun contains(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (isIncluded: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Use contains to determine if the locator given as parameter is inside this ContentLocation.
     */
    suspend fun contains(otherLocation: ContentLocator): TelnetroResult<Boolean>

    /**
     * Use contains to determine if the navigation item given as parameter is inside this ContentLocation.
     */
    suspend fun contains(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * A callback version of {@link intersects}.
     */
    public fun intersects(
        otherLocation: ContentLocator,
        onSuccess: (isIntersecting: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link intersects}.
     */
    public fun intersects(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (isIntersecting: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Use intersects to determine if this ContentLocation intersects (either with start, middle or end) with the
     * content position specified as a locator parameter to this method.
     */
    suspend fun intersects(otherLocation: ContentLocator): TelnetroResult<Boolean>

    /**
     * Use intersects to determine if this ContentLocation intersects (either with start, middle or end) with the
     * navigation item (e.g. a marker, text range, etc) given as parameter.
     */
    suspend fun intersects(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * A callback version of {@link isAfter}.
     */
    public fun isAfter(
        otherLocation: ContentLocator,
        onSuccess: (isAfter: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link isAfter}.
     */
    public fun isAfter(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (isAfter: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Use isAfter to determine if this ContentLocation is located after the specified content
     * position, specified as an locator parameter to this method.
     */
    suspend fun isAfter(otherLocation: ContentLocator): TelnetroResult<Boolean>

    /**
     * Use isAfter to determine if this ContentLocation is located after the navigation item (e.g. a marker, text range, etc)
     * given as parameter.
     */
    suspend fun isAfter(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * A callback version of {@link isBefore}.
     */
    public fun isBefore(
        otherLocation: ContentLocator,
        onSuccess: (isBefore: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link isBefore}.
     */
    public fun isBefore(
        otherLocation: ReaderPublicationNavigationItem,
        onSuccess: (isBefore: Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Use isBefore to determine if this ContentLocation is located before the specified content
     * position, specified as an locator parameter to this method.
     */
    suspend fun isBefore(otherLocation: ContentLocator): TelnetroResult<Boolean>

    /**
     * Use isBefore to determine if this ContentLocation is located before the navigation item (e.g. a marker, text range, etc)
     * given as parameter.
     */
    suspend fun isBefore(otherLocation: ReaderPublicationNavigationItem): TelnetroResult<Boolean>

    /**
     * A callback version of {@link collapseToStart}.
     */
    public fun collapseToStart(
        onSuccess: (collapsedLocation: ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * Use collapseToStart to create a new ContentLocation, collapsed to the start of this ContentLocation.
     */
    suspend fun collapseToStart(): TelnetroResult<ContentLocation>

    /**
     * A callback version of {@link collapseToEnd}.
     */
    public fun collapseToEnd(
        onSuccess: (collapsedLocation: ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    ): Job

    /**
     * Use collapseToEnd to create a new ContentLocation, collapsed to the end of this ContentLocation.
     */
    suspend fun collapseToEnd(): TelnetroResult<ContentLocation>

    /**
     * Use createRangeTo to create a new ContentLocation, representing a range starting in this ContentLocation, and
     * ending in the specified endLocation.
     */
    suspend fun createRangeTo(endLocation: ContentLocator): TelnetroResult<ContentLocation>

    /**
     * Use createRangeTo to create a new ContentLocation, representing a range starting in this ContentLocation, and
     * ending in the specified endLocation.
     */
    suspend fun createRangeTo(endLocation: ReaderPublicationNavigationItem): TelnetroResult<ContentLocation>

    /**
     * A callback version of {@link createRangeTo}.
     */
    public fun createRangeTo(
        endLocation: ContentLocator,
        onSuccess: (copy: ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    )

    /**
     * A callback version of {@link createRangeTo}.
     */
    public fun createRangeTo(
        endLocation: ReaderPublicationNavigationItem,
        onSuccess: (copy: ContentLocation) -> Unit,
        onError: (TelnetroException) -> Unit,
    )
}
