/*
 * Wraps the native bridge's content position timeline requests as suspend functions. Each method
 * builds one outgoing request from its arguments and sends it on the CONTENT_POSITION_TIMELINE
 * channel through the inherited input. It then suspends on await for the reply, casts the reply to
 * the matching incoming response type and returns one field of it. The methods keep no state of
 * their own beyond input, which must be assigned before any call.
 */
package app.bridge.handlers

import locator.ContentLocator
import app.webbridge.MessageChannel
import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineIncomingResponse
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineOutgoingRequest
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelinePositionResult
import com.telnetro.readingsystem.base.ContentPositionTimelineRangeData
import com.telnetro.readingsystem.base.WebClientLocationRelation

class ContentPositionTimelineChannel : BridgeChannel() {

    /**
     * start and end go out unchanged as startOffset and endOffset, and the reply's locator is
     * returned as is.
     */
    suspend fun fetchLocatorAsRange(
        timelinePosition: Int,
        start: Int,
        end: Int
    ): ContentLocator {
        // requireInput returns the lateinit input, so a call made before input is assigned throws
        // UninitializedPropertyAccessException; a reply of any type other than FetchLocatorAsRange
        // makes the cast throw ClassCastException.
        val response = (requireInput() as MessageChannel).sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchLocatorAsRange(
                timelinePositionId = timelinePosition,
                startOffset = start,
                endOffset = end
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchLocatorAsRange
        return response.locator
    }

    /**
     * This is the single-offset form of fetchLocatorAsRange: timelineOffset is sent as offset, and
     * the first Int goes out as timelinePositionId.
     */
    suspend fun fetchLocator(timelinePosition: Int, timelineOffset: Int): ContentLocator {
        val response = (requireInput() as MessageChannel).sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchLocator(
                timelinePositionId = timelinePosition,
                offset = timelineOffset
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchLocator
        return response.locator
    }

    /**
     * From here on the first argument is sent under the field name timelineId, not
     * timelinePositionId, and location travels as locationInSpineItem.
     */
    suspend fun fetchTimelinePosition(
        timelinePosition: Int,
        location: WebClientLocation
    ): Int {
        val response = (requireInput() as MessageChannel).sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchTimelinePosition(
                timelineId = timelinePosition,
                locationInSpineItem = location
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchTimelinePosition
        return response.timelinePosition
    }

    /**
     * This is the batch form of fetchTimelinePosition: all locations go out in one request and
     * come back in one reply. The returned list is the reply's items, with no reordering or size
     * check against locations here.
     */
    suspend fun fetchTimelinePositions(
        timelinePosition: Int,
        locations: List<WebClientLocation>
    ): List<ContentPositionTimelinePositionResult> {
        val response = (requireInput() as MessageChannel).sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchTimelinePositions(
                timelineId = timelinePosition,
                locationsInSpineItem = locations
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchTimelinePositions
        return response.items
    }

    /**
     * positionRangeToFetch is a single WebClientLocation sent as is, and the range data comes
     * straight from the reply.
     */
    suspend fun fetchTimelineRange(
        timelinePosition: Int,
        positionRangeToFetch: WebClientLocation
    ): ContentPositionTimelineRangeData {
        val response = (requireInput() as MessageChannel).sendRequest(
            ContentPositionTimelineOutgoingRequest.FetchTimelineRange(
                timelineId = timelinePosition,
                positionRangeToFetch = positionRangeToFetch
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.FetchTimelineRange
        return response.timelineRange
    }

    /**
     * Sends an IntersectsLocator request for rangeLocator on the given timeline and returns the
     * reply's result unchanged.
     */
    suspend fun fetchIntersectsLocator(
        timelinePosition: Int,
        rangeLocator: WebClientLocation
    ): WebClientLocationRelation {
        val response = (requireInput() as MessageChannel).sendRequest(
            ContentPositionTimelineOutgoingRequest.IntersectsLocator(
                timelineId = timelinePosition,
                rangeLocator = rangeLocator
            ),
            NativeBridgeChannelId.CONTENT_POSITION_TIMELINE
        ).await() as ContentPositionTimelineIncomingResponse.IntersectsLocator
        return response.result
    }

}
