/*
 * Sends view requests over the view channel and waits for each reply: fetching visible content
 * rects, setting a selection, scrolling, and mapping between locators, positions and page indexes.
 * Every method casts the inherited input to NativeBridge, which throws ClassCastException if input
 * is another type. It then sends the request, suspends on await and casts the reply to the
 * response type of the same name. Some methods return the whole response and others a single field
 * of it. The sink holds the attached reader view, and readerView reads it without risking an
 * uninitialized access.
 */
package app.bridge.handlers

import app.reader4.ReaderViewImpl
import app.webbridge.NativeBridge
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.view.ViewIncomingResponse
import com.telnetro.nativebridge.message.view.ViewOutgoingRequest
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.VisibleContentRectsOptions
import locator.ContentLocator
import scroll.Length

class ViewChannel : BridgeChannel() {
    val channelId = NativeBridgeChannelId.VIEW

    /**
     * Nothing in this class assigns sink; reading it directly before assignment throws
     * UninitializedPropertyAccessException, which readerView avoids by checking isInitialized.
     */
    internal lateinit var sink: ReaderViewImpl

    /** The view once it has attached itself (sink); null before, so early notifications are dropped. */
    internal val readerView: ReaderViewImpl?
        get() = if (::sink.isInitialized) sink else null

    /**
     * Returns only the result field of the reply; a null contentLocator is forwarded unchanged in
     * the request.
     */
    suspend fun fetchRectsForVisibleContent(
        sectionIndex: Int,
        contentLocator: ContentLocator?,
        options: VisibleContentRectsOptions
    ) = ((input as NativeBridge).sendRequest(
            ViewOutgoingRequest.FetchRectsForVisibleContent(sectionIndex, contentLocator, options),
            channelId
        )
            .await() as ViewIncomingResponse.FetchRectsForVisibleContent).result

    /**
     * Sets the content selection in the given section.
     */
    suspend fun setContentSelection(
        sectionIndex: Int,
        contentLocation: ContentLocator
    ): ViewIncomingResponse.SetContentSelection {
        val response = (input as NativeBridge).sendRequest(
            ViewOutgoingRequest.SetContentSelection(sectionIndex, contentLocation),
            channelId
        )
            .await() as ViewIncomingResponse.SetContentSelection

        return response
    }

    /**
     * Returns the position that corresponds to the provided locator.
     */
    suspend fun fetchPositionFromLocator(locator: WebClientLocation) = ((input as NativeBridge).sendRequest(
            ViewOutgoingRequest.FetchPositionFromLocator(locator),
            channelId
        ).await() as ViewIncomingResponse.FetchPositionFromLocator).position

    /**
     * Scrolls by the specified length.
     */
    suspend fun scrollBy(length: Length): ViewIncomingResponse.ScrollBy {
        // Returns the whole ScrollBy response rather than one field, so the caller reads what it
        // needs from it.
        return (input as NativeBridge).sendRequest(ViewOutgoingRequest.ScrollBy(length), channelId)
            .await() as ViewIncomingResponse.ScrollBy
    }

    /**
     * Returns the locator that corresponds to the provided page index.
     */
    suspend fun fetchLocatorFromPageIndex(pageIndex: Int): ContentLocator {
        val response = (input as NativeBridge).sendRequest(
            ViewOutgoingRequest.FetchLocatorFromPageIndex(pageIndex),
            channelId
        ).await() as ViewIncomingResponse.FetchLocatorFromPageIndex

        return response.locator
    }

    /**
     * Maps a page progression timeline position to a content locator and returns only the locator
     * from the reply.
     */
    suspend fun fetchLocatorFromPosition(data: PageProgressionTimelinePositionData): ContentLocator {
        val response = (input as NativeBridge).sendRequest(
            ViewOutgoingRequest.FetchLocatorFromPosition(data),
            channelId
        ).await() as ViewIncomingResponse.FetchLocatorFromPosition

        return response.locator
    }
}
