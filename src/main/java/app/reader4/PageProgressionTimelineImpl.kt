/*
 * Adapts a view channel to the PageProgressionTimeline interface by converting between page
 * indices, timeline positions, content locators and navigation items. Each conversion has a
 * suspend form that asks the channel and wraps either the answer or any thrown error in a
 * TelnetroResult. Each also has a callback form that hands that suspend form to CallbackBridge,
 * with this object as the main-dispatcher scope. Timeline type, page count and visible range are
 * not asked of the channel; they are read from the timelineData snapshot.
 */
package app.reader4

import common.CallbackBridge
import common.NavigationItemHandle
import app.bridge.handlers.ViewChannel
import locator.ContentLocator
import com.telnetro.core.io.TelnetroResult
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.readingsystem.base.PageProgressionTimeline
import com.telnetro.readingsystem.base.PageProgressionTimelineData
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.PageProgressionTimelineRangeData
import com.telnetro.readingsystem.base.PageProgressionTimelineType
import com.telnetro.readingsystem.base.ReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.TelnetroException
import com.telnetro.readingsystem.exception.InvalidReaderPublicationNavigationItem
import com.telnetro.readingsystem.exception.toTelnetroException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

/**
 * timelineData is an internal var, so code in the same module can swap in a new snapshot, and the
 * three properties at the end of the class see it on their next read.
 */
public class PageProgressionTimelineImpl(
    internal var timelineData: PageProgressionTimelineData,
    private val readerViewChannelInteractor: ViewChannel
) : CoroutineScope, PageProgressionTimeline {

    /**
     * The callback overloads pass this object as the scope to CallbackBridge.launch, so their
     * coroutines start with the main dispatcher as context.
     */
    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * Never throws: any failure from the view channel comes back as TelnetroResult.Error after
     * toTelnetroException. The other suspend overloads follow the same rule.
     */
    override suspend fun fetchLocatorFromPageIndex(index: Int): TelnetroResult<ContentLocator> {
        return try {
            val data = readerViewChannelInteractor.fetchLocatorFromPageIndex(index)
            TelnetroResult.Success(data)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override fun fetchLocatorFromPageIndex(
        index: Int,
        onSuccess: (ContentLocator) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        // The operation is the suspend overload, which never throws, so a failure reaches
        // CallbackBridge as a TelnetroResult.Error rather than as an exception.
        CallbackBridge.launch(
            scope = this,
            operation = { fetchLocatorFromPageIndex(index) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    override suspend fun fetchLocatorFromPosition(data: PageProgressionTimelinePositionData): TelnetroResult<ContentLocator> {
        return try {
            val locatorData = readerViewChannelInteractor.fetchLocatorFromPosition(data)
            TelnetroResult.Success(locatorData)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override fun fetchLocatorFromPosition(
        position: PageProgressionTimelinePositionData,
        onSuccess: (ContentLocator) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        CallbackBridge.launch(
            scope = this,
            operation = { fetchLocatorFromPosition(position) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }


    override suspend fun fetchPositionFromLocator(locator: ContentLocator): TelnetroResult<PageProgressionTimelinePositionData> {
        return try {
            // The channel takes a WebClientLocation, so the locator is wrapped as its Locator
            // case; the navigation-item overload below calls the same channel method with the
            // NavigationItem case.
            val location = WebClientLocation.Locator(locator)
            val positionData = readerViewChannelInteractor.fetchPositionFromLocator(location)
            TelnetroResult.Success(positionData)
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override fun fetchPositionFromLocator(
        locator: ContentLocator,
        onSuccess: (PageProgressionTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        CallbackBridge.launch(
            scope = this,
            operation = { fetchPositionFromLocator(locator) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    override suspend fun fetchPositionFromLocator(item: ReaderPublicationNavigationItem): TelnetroResult<PageProgressionTimelinePositionData> {
        return try {
            // Only NavigationItemHandle carries the publication and navigation item ids the
            // channel needs. Any other implementation throws
            // InvalidReaderPublicationNavigationItem, and the catch below turns it into an Error
            // result, so the caller still gets a result and never a throw.
            when (item) {
                is NavigationItemHandle -> {
                    val location = WebClientLocation.NavigationItem(item.publicationId, item.navigationItemId)
                    val positionData = readerViewChannelInteractor.fetchPositionFromLocator(location)
                    TelnetroResult.Success(positionData)
                }

                else -> {
                    throw InvalidReaderPublicationNavigationItem()
                }
            }
        } catch (error: Throwable) {
            TelnetroResult.Error(error.toTelnetroException())
        }
    }

    override fun fetchPositionFromLocator(
        navigationItem: ReaderPublicationNavigationItem,
        onSuccess: (PageProgressionTimelinePositionData) -> Unit,
        onError: (TelnetroException) -> Unit
    ) {
        CallbackBridge.launch(
            scope = this,
            operation = { fetchPositionFromLocator(navigationItem) },
            onSuccess = onSuccess,
            onError = onError,
        )
    }

    /**
     * This getter and the two below read timelineData on every access instead of caching a value,
     * so they always match the current snapshot.
     */
    override val timelineType: PageProgressionTimelineType
        get() = timelineData.timelineType

    override val totalNumberOfPages: Int
        get() = timelineData.totalNumberOfPages

    override val visibleTimelineRange: PageProgressionTimelineRangeData
        get() = timelineData.visibleTimelineRange

}
