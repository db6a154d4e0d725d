// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.view

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.PageProgressionTimelinePositionData
import com.telnetro.readingsystem.base.VisibleContentRectsResultData
import java.io.IOException
import locator.ContentLocator

/**
 * The response messages of the VIEW channel from the web client to the native side. Each variant's type string
 * ("IView<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ViewIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class FetchLocatorFromPageIndex(val locator: ContentLocator) : ViewIncomingResponse("IViewFetchLocatorFromPageIndexResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocatorFromPageIndex {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocatorFromPageIndex: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocatorFromPageIndex: 'locator'. Actual: $locatorNode"))
                return FetchLocatorFromPageIndex(locator = locator)
            }
        }
    }

    class FetchLocatorFromPosition(val locator: ContentLocator) : ViewIncomingResponse("IViewFetchLocatorFromPositionResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocatorFromPosition {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocatorFromPosition: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocatorFromPosition: 'locator'. Actual: $locatorNode"))
                return FetchLocatorFromPosition(locator = locator)
            }
        }
    }

    class FetchPositionFromLocator(val position: PageProgressionTimelinePositionData) : ViewIncomingResponse("IViewFetchPositionFromLocatorResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchPositionFromLocator {
                val positionNode = node["position"] ?: throw IOException("JsonParser: Property missing when parsing FetchPositionFromLocator: 'position'")
                val position: PageProgressionTimelinePositionData = positionNode.readMessageValue<PageProgressionTimelinePositionData>()
                return FetchPositionFromLocator(position = position)
            }
        }
    }

    class FetchRectsForVisibleContent(val result: VisibleContentRectsResultData) : ViewIncomingResponse("IViewFetchRectsForVisibleContentResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchRectsForVisibleContent {
                val resultNode = node["result"] ?: throw IOException("JsonParser: Property missing when parsing FetchRectsForVisibleContent: 'result'")
                val result: VisibleContentRectsResultData = VisibleContentRectsResultData.parse(resultNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchRectsForVisibleContent: 'result'. Actual: $resultNode"))
                return FetchRectsForVisibleContent(result = result)
            }
        }
    }

    class ScrollBy(val didScroll: Boolean) : ViewIncomingResponse("IViewScrollByResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ScrollBy {
                val didScrollNode = node["didScroll"] ?: throw IOException("JsonParser: Property missing when parsing ScrollBy: 'didScroll'")
                val didScroll: Boolean = didScrollNode.asBoolean()
                return ScrollBy(didScroll = didScroll)
            }
        }
    }

    class SetContentSelection() : ViewIncomingResponse("IViewSetContentSelectionResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetContentSelection {
                return SetContentSelection()
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ViewIncomingResponse> = mapOf(
            "IViewFetchLocatorFromPageIndexResponse" to FetchLocatorFromPageIndex::parse,
            "IViewFetchLocatorFromPositionResponse" to FetchLocatorFromPosition::parse,
            "IViewFetchPositionFromLocatorResponse" to FetchPositionFromLocator::parse,
            "IViewFetchRectsForVisibleContentResponse" to FetchRectsForVisibleContent::parse,
            "IViewScrollByResponse" to ScrollBy::parse,
            "IViewSetContentSelectionResponse" to SetContentSelection::parse,
        )
    }
}
