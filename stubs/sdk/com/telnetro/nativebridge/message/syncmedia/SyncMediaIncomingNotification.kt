// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.syncmedia

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData
import java.io.IOException

/**
 * The notification messages of the SYNC_MEDIA_TIMELINE channel from the web client to the native side. Each variant's type string
 * ("ISyncMedia<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class SyncMediaIncomingNotification(type: String) : NativeBridgeMessage(type) {

    class PausedEvent(val playerId: Int, val pausedStateCounter: Int) : SyncMediaIncomingNotification("ISyncMediaPausedEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PausedEvent {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing PausedEvent: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val pausedStateCounterNode = node["pausedStateCounter"] ?: throw IOException("JsonParser: Property missing when parsing PausedEvent: 'pausedStateCounter'")
                val pausedStateCounter: Int = pausedStateCounterNode.asInt()
                return PausedEvent(playerId = playerId, pausedStateCounter = pausedStateCounter)
            }
        }
    }

    class PlayEvent(val playerId: Int, val pausedStateCounter: Int) : SyncMediaIncomingNotification("ISyncMediaPlayEventNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PlayEvent {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing PlayEvent: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val pausedStateCounterNode = node["pausedStateCounter"] ?: throw IOException("JsonParser: Property missing when parsing PlayEvent: 'pausedStateCounter'")
                val pausedStateCounter: Int = pausedStateCounterNode.asInt()
                return PlayEvent(playerId = playerId, pausedStateCounter = pausedStateCounter)
            }
        }
    }

    class Ready(val playerId: Int) : SyncMediaIncomingNotification("ISyncMediaReadyNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Ready {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing Ready: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                return Ready(playerId = playerId)
            }
        }
    }

    class Waiting(val playerId: Int, val event: SyncMediaWaitingEngineEventData) : SyncMediaIncomingNotification("ISyncMediaWaitingNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Waiting {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing Waiting: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing Waiting: 'event'")
                val event: SyncMediaWaitingEngineEventData = eventNode.readMessageValue<SyncMediaWaitingEngineEventData>()
                return Waiting(playerId = playerId, event = event)
            }
        }
    }

    class SegmentDurationChanged(val playerId: Int, val event: SyncMediaSegmentDurationChangedEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSegmentDurationChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SegmentDurationChanged {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing SegmentDurationChanged: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing SegmentDurationChanged: 'event'")
                val event: SyncMediaSegmentDurationChangedEngineEventData = eventNode.readMessageValue<SyncMediaSegmentDurationChangedEngineEventData>()
                return SegmentDurationChanged(playerId = playerId, event = event)
            }
        }
    }

    class TimelinePositionChanged(val playerId: Int, val event: SyncMediaTimelinePositionChangedEngineEventData) : SyncMediaIncomingNotification("ISyncMediaTimelinePositionChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): TimelinePositionChanged {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing TimelinePositionChanged: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing TimelinePositionChanged: 'event'")
                val event: SyncMediaTimelinePositionChangedEngineEventData = eventNode.readMessageValue<SyncMediaTimelinePositionChangedEngineEventData>()
                return TimelinePositionChanged(playerId = playerId, event = event)
            }
        }
    }

    class Seeked(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSeekedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Seeked {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing Seeked: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing Seeked: 'event'")
                val event: SyncMediaEngineEventData = eventNode.readMessageValue<SyncMediaEngineEventData>()
                return Seeked(playerId = playerId, event = event)
            }
        }
    }

    class Seeking(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSeekingNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Seeking {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing Seeking: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing Seeking: 'event'")
                val event: SyncMediaEngineEventData = eventNode.readMessageValue<SyncMediaEngineEventData>()
                return Seeking(playerId = playerId, event = event)
            }
        }
    }

    class SegmentActive(val playerId: Int, val event: SyncMediaSegmentActiveEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSegmentActiveNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SegmentActive {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing SegmentActive: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing SegmentActive: 'event'")
                val event: SyncMediaSegmentActiveEngineEventData = eventNode.readMessageValue<SyncMediaSegmentActiveEngineEventData>()
                return SegmentActive(playerId = playerId, event = event)
            }
        }
    }

    class ReaderViewSynchronizationStateChanged(val playerId: Int, val state: SyncMediaReaderViewSynchronizationStateData) : SyncMediaIncomingNotification("ISyncMediaReaderViewSynchronizationStateChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ReaderViewSynchronizationStateChanged {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing ReaderViewSynchronizationStateChanged: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val stateNode = node["state"] ?: throw IOException("JsonParser: Property missing when parsing ReaderViewSynchronizationStateChanged: 'state'")
                val state: SyncMediaReaderViewSynchronizationStateData = stateNode.readMessageValue<SyncMediaReaderViewSynchronizationStateData>()
                return ReaderViewSynchronizationStateChanged(playerId = playerId, state = state)
            }
        }
    }

    class Error(val playerId: Int, val event: SyncMediaErrorEngineEventData) : SyncMediaIncomingNotification("ISyncMediaErrorNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Error {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing Error: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing Error: 'event'")
                val event: SyncMediaErrorEngineEventData = eventNode.readMessageValue<SyncMediaErrorEngineEventData>()
                return Error(playerId = playerId, event = event)
            }
        }
    }

    class RangeEndReached(val playerId: Int, val paused: Boolean, val pausedStateCounter: Int, val rangeRemoved: Boolean, val eventData: SyncMediaPlaybackRangeEventData) : SyncMediaIncomingNotification("ISyncMediaRangeEndReachedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): RangeEndReached {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing RangeEndReached: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val pausedNode = node["paused"] ?: throw IOException("JsonParser: Property missing when parsing RangeEndReached: 'paused'")
                val paused: Boolean = pausedNode.asBoolean()
                val pausedStateCounterNode = node["pausedStateCounter"] ?: throw IOException("JsonParser: Property missing when parsing RangeEndReached: 'pausedStateCounter'")
                val pausedStateCounter: Int = pausedStateCounterNode.asInt()
                val rangeRemovedNode = node["rangeRemoved"] ?: throw IOException("JsonParser: Property missing when parsing RangeEndReached: 'rangeRemoved'")
                val rangeRemoved: Boolean = rangeRemovedNode.asBoolean()
                val eventDataNode = node["eventData"] ?: throw IOException("JsonParser: Property missing when parsing RangeEndReached: 'eventData'")
                val eventData: SyncMediaPlaybackRangeEventData = eventDataNode.readMessageValue<SyncMediaPlaybackRangeEventData>()
                return RangeEndReached(playerId = playerId, paused = paused, pausedStateCounter = pausedStateCounter, rangeRemoved = rangeRemoved, eventData = eventData)
            }
        }
    }

    class RangeRemoved(val playerId: Int, val paused: Boolean, val pausedStateCounter: Int, val eventData: SyncMediaPlaybackRangeEventData) : SyncMediaIncomingNotification("ISyncMediaRangeRemovedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): RangeRemoved {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing RangeRemoved: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val pausedNode = node["paused"] ?: throw IOException("JsonParser: Property missing when parsing RangeRemoved: 'paused'")
                val paused: Boolean = pausedNode.asBoolean()
                val pausedStateCounterNode = node["pausedStateCounter"] ?: throw IOException("JsonParser: Property missing when parsing RangeRemoved: 'pausedStateCounter'")
                val pausedStateCounter: Int = pausedStateCounterNode.asInt()
                val eventDataNode = node["eventData"] ?: throw IOException("JsonParser: Property missing when parsing RangeRemoved: 'eventData'")
                val eventData: SyncMediaPlaybackRangeEventData = eventDataNode.readMessageValue<SyncMediaPlaybackRangeEventData>()
                return RangeRemoved(playerId = playerId, paused = paused, pausedStateCounter = pausedStateCounter, eventData = eventData)
            }
        }
    }

    class SegmentFinished(val playerId: Int, val event: SyncMediaEngineEventData) : SyncMediaIncomingNotification("ISyncMediaSegmentFinishedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SegmentFinished {
                val playerIdNode = node["playerId"] ?: throw IOException("JsonParser: Property missing when parsing SegmentFinished: 'playerId'")
                val playerId: Int = playerIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing SegmentFinished: 'event'")
                val event: SyncMediaEngineEventData = eventNode.readMessageValue<SyncMediaEngineEventData>()
                return SegmentFinished(playerId = playerId, event = event)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> SyncMediaIncomingNotification> = mapOf(
            "ISyncMediaPausedEventNotification" to PausedEvent::parse,
            "ISyncMediaPlayEventNotification" to PlayEvent::parse,
            "ISyncMediaReadyNotification" to Ready::parse,
            "ISyncMediaWaitingNotification" to Waiting::parse,
            "ISyncMediaSegmentDurationChangedNotification" to SegmentDurationChanged::parse,
            "ISyncMediaTimelinePositionChangedNotification" to TimelinePositionChanged::parse,
            "ISyncMediaSeekedNotification" to Seeked::parse,
            "ISyncMediaSeekingNotification" to Seeking::parse,
            "ISyncMediaSegmentActiveNotification" to SegmentActive::parse,
            "ISyncMediaReaderViewSynchronizationStateChangedNotification" to ReaderViewSynchronizationStateChanged::parse,
            "ISyncMediaErrorNotification" to Error::parse,
            "ISyncMediaRangeEndReachedNotification" to RangeEndReached::parse,
            "ISyncMediaRangeRemovedNotification" to RangeRemoved::parse,
            "ISyncMediaSegmentFinishedNotification" to SegmentFinished::parse,
        )
    }
}
