// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.contentpositiontimeline

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The request messages of the CONTENT_POSITION_TIMELINE channel from the native side to the web client. Each variant's type string
 * ("IContentPositionTimeline<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ContentPositionTimelineOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class FetchLocator(val timelinePositionId: Int, val offset: Int) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchLocatorRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelinePositionId", this.timelinePositionId)
            generator.writeMessageField("offset", this.offset)
        }
    }

    class FetchLocatorAsRange(val timelinePositionId: Int, val startOffset: Int, val endOffset: Int) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchLocatorAsRangeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelinePositionId", this.timelinePositionId)
            generator.writeMessageField("startOffset", this.startOffset)
            generator.writeMessageField("endOffset", this.endOffset)
        }
    }

    class FetchTimelinePosition(val timelineId: Int, val locationInSpineItem: WebClientLocation) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchTimelinePositionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("locationInSpineItem", this.locationInSpineItem)
        }
    }

    class FetchTimelinePositions(val timelineId: Int, val locationsInSpineItem: List<*>) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchTimelinePositionsRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("locationsInSpineItem", this.locationsInSpineItem)
        }
    }

    class FetchTimelineRange(val timelineId: Int, val positionRangeToFetch: WebClientLocation) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineFetchTimelineRangeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("positionRangeToFetch", this.positionRangeToFetch)
        }
    }

    class IntersectsLocator(val timelineId: Int, val rangeLocator: WebClientLocation) : ContentPositionTimelineOutgoingRequest("IContentPositionTimelineIntersectsLocatorRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelineId", this.timelineId)
            generator.writeMessageField("rangeLocator", this.rangeLocator)
        }
    }
}
