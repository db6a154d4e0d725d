// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.syncmedia

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaTimelineRangeData
import java.io.IOException
import locator.ContentLocator

/**
 * The response messages of the SYNC_MEDIA_TIMELINE channel from the web client to the native side. Each variant's type string
 * ("ISyncMedia<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class SyncMediaIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class FetchLocator(val locator: ContentLocator) : SyncMediaIncomingResponse("ISyncMediaFetchLocatorResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchLocator {
                val locatorNode = node["locator"] ?: throw IOException("JsonParser: Property missing when parsing FetchLocator: 'locator'")
                val locator: ContentLocator = ContentLocator.parse(locatorNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchLocator: 'locator'. Actual: $locatorNode"))
                return FetchLocator(locator = locator)
            }
        }
    }

    class FetchTimelinePosition(val timelinePositionData: SyncMediaTimelinePositionData) : SyncMediaIncomingResponse("ISyncMediaFetchTimelinePositionResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchTimelinePosition {
                val timelinePositionDataNode = node["timelinePositionData"] ?: throw IOException("JsonParser: Property missing when parsing FetchTimelinePosition: 'timelinePositionData'")
                val timelinePositionData: SyncMediaTimelinePositionData = SyncMediaTimelinePositionData.parse(timelinePositionDataNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchTimelinePosition: 'timelinePositionData'. Actual: $timelinePositionDataNode"))
                return FetchTimelinePosition(timelinePositionData = timelinePositionData)
            }
        }
    }

    class FetchTimelineRange(val timelineRangeData: SyncMediaTimelineRangeData) : SyncMediaIncomingResponse("ISyncMediaFetchTimelineRangeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchTimelineRange {
                val timelineRangeDataNode = node["timelineRangeData"] ?: throw IOException("JsonParser: Property missing when parsing FetchTimelineRange: 'timelineRangeData'")
                val timelineRangeData: SyncMediaTimelineRangeData = SyncMediaTimelineRangeData.parse(timelineRangeDataNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing FetchTimelineRange: 'timelineRangeData'. Actual: $timelineRangeDataNode"))
                return FetchTimelineRange(timelineRangeData = timelineRangeData)
            }
        }
    }

    class SetInitialState(val seekStateId: Int, val approximateElapsedTimeMs: Int) : SyncMediaIncomingResponse("ISyncMediaSetInitialStateResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetInitialState {
                val seekStateIdNode = node["seekStateId"] ?: throw IOException("JsonParser: Property missing when parsing SetInitialState: 'seekStateId'")
                val seekStateId: Int = seekStateIdNode.asInt()
                val approximateElapsedTimeMsNode = node["approximateElapsedTimeMs"] ?: throw IOException("JsonParser: Property missing when parsing SetInitialState: 'approximateElapsedTimeMs'")
                val approximateElapsedTimeMs: Int = approximateElapsedTimeMsNode.asInt()
                return SetInitialState(seekStateId = seekStateId, approximateElapsedTimeMs = approximateElapsedTimeMs)
            }
        }
    }

    class AttachAudioPlayer(val timelineIndex: Int, val audioPlayerIndex: Int) : SyncMediaIncomingResponse("ISyncMediaAttachAudioPlayerResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): AttachAudioPlayer {
                val timelineIndexNode = node["timelineIndex"] ?: throw IOException("JsonParser: Property missing when parsing AttachAudioPlayer: 'timelineIndex'")
                val audioPlayerIndexNode = node["audioPlayerIndex"] ?: throw IOException("JsonParser: Property missing when parsing AttachAudioPlayer: 'audioPlayerIndex'")
                return AttachAudioPlayer(timelineIndex = timelineIndexNode.asInt(), audioPlayerIndex = audioPlayerIndexNode.asInt())
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> SyncMediaIncomingResponse> = mapOf(
            "ISyncMediaFetchLocatorResponse" to FetchLocator::parse,
            "ISyncMediaFetchTimelinePositionResponse" to FetchTimelinePosition::parse,
            "ISyncMediaFetchTimelineRangeResponse" to FetchTimelineRange::parse,
            "ISyncMediaSetInitialStateResponse" to SetInitialState::parse,
            "ISyncMediaAttachAudioPlayerResponse" to AttachAudioPlayer::parse,
        )
    }
}
