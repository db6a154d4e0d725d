// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.contentpositiontimeline

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.ContentPositionTimelineRangeData
import com.telnetro.readingsystem.base.WebClientLocationRelation
import java.io.IOException
import locator.ContentLocator

/**
 * The response messages of the CONTENT_POSITION_TIMELINE channel from the web client to the native side. Each variant's type string
 * ("IContentPositionTimeline<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ContentPositionTimelineIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class FetchLocator(val locator: ContentLocator) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchLocatorResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocator {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocator: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocator: 'locator'. Actual: $locatorNode"))
                return FetchLocator(locator = locator)
            }
        }
    }

    class FetchLocatorAsRange(val locator: ContentLocator) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchLocatorAsRangeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocatorAsRange {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocatorAsRange: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocatorAsRange: 'locator'. Actual: $locatorNode"))
                return FetchLocatorAsRange(locator = locator)
            }
        }
    }

    class FetchTimelinePosition(val timelinePosition: Int) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchTimelinePositionResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchTimelinePosition {
                val timelinePositionNode = node["timelinePosition"] ?: throw IOException("JsonParser: Property missing when parsing FetchTimelinePosition: 'timelinePosition'")
                val timelinePosition: Int = timelinePositionNode.asInt()
                return FetchTimelinePosition(timelinePosition = timelinePosition)
            }
        }
    }

    class FetchTimelinePositions(val items: List<ContentPositionTimelinePositionResult>) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchTimelinePositionsResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchTimelinePositions {
                val itemsNode = node["items"] ?: throw IOException("JsonParser: Property missing when parsing FetchTimelinePositions: 'items'")
                val items: List<ContentPositionTimelinePositionResult> = itemsNode.readMessageValue<List<ContentPositionTimelinePositionResult>>()
                return FetchTimelinePositions(items = items)
            }
        }
    }

    class FetchTimelineRange(val timelineRange: ContentPositionTimelineRangeData) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineFetchTimelineRangeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchTimelineRange {
                val timelineRangeNode = node["timelineRange"] ?: throw IOException("JsonParser: Property missing when parsing FetchTimelineRange: 'timelineRange'")
                val timelineRange: ContentPositionTimelineRangeData = timelineRangeNode.readMessageValue<ContentPositionTimelineRangeData>()
                return FetchTimelineRange(timelineRange = timelineRange)
            }
        }
    }

    class IntersectsLocator(val result: WebClientLocationRelation) : ContentPositionTimelineIncomingResponse("IContentPositionTimelineIntersectsLocatorResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): IntersectsLocator {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing IntersectsLocator: 'result'")
                val result: WebClientLocationRelation = resultNode.readMessageValue<WebClientLocationRelation>()
                return IntersectsLocator(result = result)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ContentPositionTimelineIncomingResponse> = mapOf(
            "IContentPositionTimelineFetchLocatorResponse" to FetchLocator::parse,
            "IContentPositionTimelineFetchLocatorAsRangeResponse" to FetchLocatorAsRange::parse,
            "IContentPositionTimelineFetchTimelinePositionResponse" to FetchTimelinePosition::parse,
            "IContentPositionTimelineFetchTimelinePositionsResponse" to FetchTimelinePositions::parse,
            "IContentPositionTimelineFetchTimelineRangeResponse" to FetchTimelineRange::parse,
            "IContentPositionTimelineIntersectsLocatorResponse" to IntersectsLocator::parse,
        )
    }
}
