/*
 * Presents a content position timeline kept on the web side through the ContentPositionTimeline
 * interface, so that each query becomes one channel request. Before sending, each locator is
 * wrapped as WebClientLocation.Locator, and each navigation item becomes a
 * WebClientLocation.NavigationItem built from a NavigationItemHandle's publicationId and
 * navigationItemId. Each suspend method catches any Throwable and returns it as an Error. The two
 * batch methods also turn each per-entry ContentPositionTimelinePositionResult into its own
 * result. Each callback overload passes the matching suspend method to CallbackBridge, with this
 * class as the coroutine scope.
 */
package app.reader4

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import common.CallbackBridge
import common.NavigationItemHandle
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelinePositionResult
import locator.ContentLocator
import com.telnetro.readingsystem.base.ContentPositionTimeline
import com.telnetro.readingsystem.base.ContentPositionTimelineUnit
import com.telnetro.readingsystem.base.ReaderDocument
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import app.bridge.handlers.ContentPositionTimelineChannel
import com.telnetro.readingsystem.base.ContentPositionTimelineRangeData
import kotlin.coroutines.CoroutineContext

/**
 * Client-side view of a content position timeline held by the web side. Every query goes over the
 * channel, tagged with sessionId so it reaches this timeline, and failures come back as
 * TelnetroResult.Error rather than as exceptions.
 */
class ContentPositionTimelineImpl(
    val sessionId: Int,
    override val length: Int,
    override val readerDocuments: List<ReaderDocument>,
    override val serializedData: String,
    override val unit: ContentPositionTimelineUnit,
    val channel: ContentPositionTimelineChannel,
) : ContentPositionTimeline, CoroutineScope {

    /**
     * The context holds only the main dispatcher and no Job, so every coroutine the callback
     * overloads launch through this scope runs on the main thread and has no shared parent job.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * The locator is wrapped as WebClientLocation.Locator, and the channel's range data is
     * returned unchanged inside Success.
     */
    override suspend fun fetchTimelineRange(locator: ContentLocator): TelnetroResult<ContentPositionTimelineRangeData> {
        return try {
            TelnetroResult.Success(channel.fetchTimelineRange(sessionId, WebClientLocation.Locator(locator)))
        } catch (throwable: Throwable) {
            // Any Throwable from the channel, including a failed bridge call, is turned into a
            // TelnetroException and returned, so callers only check the result.
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    /**
     * The index goes to the channel without any check here, so only the web side judges whether it
     * is in range, and any exception it causes reaches the caller as an Error.
     */
    override suspend fun fetchLocator(index: Int): TelnetroResult<ContentLocator> {
        return try {
            TelnetroResult.Success(channel.fetchLocator(sessionId, index))
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    /**
     * The channel replies with an object, and only its intersects flag is kept as the Boolean
     * result.
     */
    override suspend fun intersectsLocator(locator: ContentLocator): TelnetroResult<Boolean> {
        return try {
            TelnetroResult.Success(channel.fetchIntersectsLocator(sessionId, WebClientLocation.Locator(locator)).intersects)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun fetchTimelinePosition(locator: ContentLocator): TelnetroResult<Int> {
        return try {
            TelnetroResult.Success(channel.fetchTimelinePosition(sessionId, WebClientLocation.Locator(locator)))
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    /**
     * One request carries the whole list, which gives two levels of failure: the outer result
     * covers the request, and each inner result covers one locator.
     */
    override suspend fun fetchTimelinePositions(locators: List<ContentLocator>): TelnetroResult<List<TelnetroResult<Int>>> {
        return try {
            val webClientLocations = locators.map { WebClientLocation.Locator(it) }
            // The reply entries are mapped in the order the channel returns them.
            val result = channel.fetchTimelinePositions(sessionId, webClientLocations)

            // Map each position result to a TelnetroResult
            val mappedResult = result.map { entry ->
                when (entry) {
                    is ContentPositionTimelinePositionResult.Success -> {
                        TelnetroResult.Success(entry.result)
                    }
                    is ContentPositionTimelinePositionResult.Error -> {
                        // A per-entry failure becomes a TelnetroException built from the reply's
                        // message and error type, and it stays inside the list instead of failing
                        // the whole call.
                        TelnetroResult.Error(TelnetroException(entry.errorMessage, entry.errorType))
                    }
                }
            }

            // Worked example: for three locators where the web side fails on the second, the
            // result is Success([Success(p1), Error(e2), Success(p3)]). An outer Error comes only
            // when building the request or the channel call throws.
            TelnetroResult.Success(mappedResult)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    /**
     * Both indices are passed through exactly as given, with no ordering or range check on this
     * side.
     */
    override suspend fun fetchLocatorAsRange(startIndex: Int, endIndex: Int): TelnetroResult<ContentLocator> {
        return try {
            TelnetroResult.Success(channel.fetchLocatorAsRange(sessionId, startIndex, endIndex))
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun fetchTimelineRange(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<ContentPositionTimelineRangeData> {
        return try {
            // Only a NavigationItemHandle carries the publicationId and navigationItemId the web
            // side needs, so any other ReaderPublicationNavigationItem is rejected.
            if (navigationItem is NavigationItemHandle) {
                val webClientLocation = WebClientLocation.NavigationItem(navigationItem.publicationId, navigationItem.navigationItemId)
                TelnetroResult.Success(channel.fetchTimelineRange(sessionId, webClientLocation))
            } else {
                // The exception is thrown inside the try, so the catch below returns it as an
                // Error rather than letting it escape to the caller.
                throw InvalidReaderPublicationNavigationItem()
            }
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun intersectsLocator(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Boolean> {
        return try {
            // The same handle check as fetchTimelineRange applies, and only the reply's intersects
            // flag is returned.
            if (navigationItem is NavigationItemHandle) {
                val webClientLocation = WebClientLocation.NavigationItem(navigationItem.publicationId, navigationItem.navigationItemId)
                TelnetroResult.Success(channel.fetchIntersectsLocator(sessionId, webClientLocation).intersects)
            } else {
                throw InvalidReaderPublicationNavigationItem()
            }
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun fetchTimelinePosition(navigationItem: ReaderPublicationNavigationItem): TelnetroResult<Int> {
        return try {
            // A rejected item and a failed channel call both end as an Error result, so callers
            // cannot tell them apart except by the exception carried.
            if (navigationItem is NavigationItemHandle) {
                val webClientLocation = WebClientLocation.NavigationItem(navigationItem.publicationId, navigationItem.navigationItemId)
                TelnetroResult.Success(channel.fetchTimelinePosition(sessionId, webClientLocation))
            } else {
                throw InvalidReaderPublicationNavigationItem()
            }
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    override suspend fun fetchTimelinePositionsForNavigationItems(navigationItems: List<ReaderPublicationNavigationItem>): TelnetroResult<List<TelnetroResult<Int>>> {
        return try {
            // Conversion finishes before any channel call, so one item that is not a
            // NavigationItemHandle aborts the whole batch and no request is sent. For example,
            // [handle, other, handle] yields an outer Error, not a list with one failed entry.
            val webClientLocations = navigationItems.map {
                if (it is NavigationItemHandle) {
                    WebClientLocation.NavigationItem(it.publicationId, it.navigationItemId)
                } else {
                    throw InvalidReaderPublicationNavigationItem()
                }
            }
            val result = channel.fetchTimelinePositions(sessionId, webClientLocations)

            // Map each position result to a TelnetroResult
            val mappedResult = result.map { entry ->
                when (entry) {
                    is ContentPositionTimelinePositionResult.Success -> {
                        TelnetroResult.Success(entry.result)
                    }
                    is ContentPositionTimelinePositionResult.Error -> {
                        // Unlike a rejected item above, a web-side failure for one item stays as a
                        // per-entry Error in the returned list, and the other positions are still
                        // delivered.
                        TelnetroResult.Error(TelnetroException(entry.errorMessage, entry.errorType))
                    }
                }
            }

            TelnetroResult.Success(mappedResult)
        } catch (throwable: Throwable) {
            TelnetroResult.Error(throwable.toTelnetroException())
        }
    }

    // Callback variants: run the suspend version in this scope and deliver the result to the callbacks
    override fun fetchLocator(
        index: Int,
        onSuccess: (ContentLocator) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // The lambda calls the suspend overload, which already folds exceptions into a
        // TelnetroResult, so the bridge receives a result rather than an exception thrown by the
        // channel.
        CallbackBridge.launchWithCallbacks(this, { fetchLocator(index) }, onSuccess, onError)
    }

    override fun fetchLocatorAsRange(
        startIndex: Int,
        endIndex: Int,
        onSuccess: (ContentLocator) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // startIndex and endIndex are captured by the lambda and reach fetchLocatorAsRange
        // unchanged when the coroutine runs.
        CallbackBridge.launchWithCallbacks(this, { fetchLocatorAsRange(startIndex, endIndex) }, onSuccess, onError)
    }

    override fun fetchTimelineRange(
        locator: ContentLocator,
        onSuccess: (ContentPositionTimelineRangeData) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(this, { fetchTimelineRange(locator) }, onSuccess, onError)
    }

    override fun intersectsLocator(
        locator: ContentLocator,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(this, { intersectsLocator(locator) }, onSuccess, onError)
    }

    override fun fetchTimelinePosition(
        locator: ContentLocator,
        onSuccess: (Int) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(this, { fetchTimelinePosition(locator) }, onSuccess, onError)
    }

    override fun fetchTimelineRange(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (ContentPositionTimelineRangeData) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // A navigation item that is not a NavigationItemHandle reaches the bridge as an Error
        // result from the suspend overload, not as an exception.
        CallbackBridge.launchWithCallbacks(this, { fetchTimelineRange(navigationItem) }, onSuccess, onError)
    }

    override fun intersectsLocator(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (Boolean) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        CallbackBridge.launchWithCallbacks(this, { intersectsLocator(navigationItem) }, onSuccess, onError)
    }

    override fun fetchTimelinePosition(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (Int) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // The argument is captured by the lambda, so the request is made only when the coroutine
        // launched by the bridge runs.
        CallbackBridge.launchWithCallbacks(this, { fetchTimelinePosition(navigationItem) }, onSuccess, onError)
    }

    override fun fetchTimelinePositions(
        locators: List<ContentLocator>,
        onSuccess: (List<TelnetroResult<Int>>) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // onSuccess is typed for the inner list, so a per-locator failure arrives inside that list
        // as an Error entry.
        CallbackBridge.launchWithCallbacks(this, { fetchTimelinePositions(locators) }, onSuccess, onError)
    }

    override fun fetchTimelinePositionsForNavigationItems(
        navigationItems: List<ReaderPublicationNavigationItem>,
        onSuccess: (List<TelnetroResult<Int>>) -> Unit,
        onError: (TelnetroException) -> Unit,
    ) {
        // A single unsupported navigation item makes the suspend call return an outer Error, so no
        // per-item list is produced for that request.
        CallbackBridge.launchWithCallbacks(this, { fetchTimelinePositionsForNavigationItems(navigationItems) }, onSuccess, onError)
    }
}
