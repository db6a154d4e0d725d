// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.PublicationStorageChangedEventData
import java.io.IOException

/**
 * The notification messages of the READER_PUBLICATION channel from the web client to the native side. Each variant's type string
 * ("IReaderPublication<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ReaderPublicationIncomingNotification(type: String) : NativeBridgeMessage(type) {

    class ContentPositionTimelineCreateProgress(val timelineId: Int, val progress: Double) : ReaderPublicationIncomingNotification("IReaderPublicationContentPositionTimelineCreateProgressNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ContentPositionTimelineCreateProgress {
                val timelineIdNode = node["timelineId"] ?: throw IOException("JsonParser: Property missing when parsing ContentPositionTimelineCreateProgress: 'timelineId'")
                val timelineId: Int = timelineIdNode.asInt()
                val progressNode = node["progress"] ?: throw IOException("JsonParser: Property missing when parsing ContentPositionTimelineCreateProgress: 'progress'")
                val progress: Double = progressNode.asDouble()
                return ContentPositionTimelineCreateProgress(timelineId = timelineId, progress = progress)
            }
        }
    }

    class SyncMediaTimelineCreateProgress(val syncMediaTimelineId: Int, val progress: Double) : ReaderPublicationIncomingNotification("IReaderPublicationSyncMediaTimelineCreateProgressNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SyncMediaTimelineCreateProgress {
                val syncMediaTimelineIdNode = node["syncMediaTimelineId"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineCreateProgress: 'syncMediaTimelineId'")
                val syncMediaTimelineId: Int = syncMediaTimelineIdNode.asInt()
                val progressNode = node["progress"] ?: throw IOException("JsonParser: Property missing when parsing SyncMediaTimelineCreateProgress: 'progress'")
                val progress: Double = progressNode.asDouble()
                return SyncMediaTimelineCreateProgress(syncMediaTimelineId = syncMediaTimelineId, progress = progress)
            }
        }
    }

    class StorageChanged(val publicationId: Int, val event: PublicationStorageChangedEventData) : ReaderPublicationIncomingNotification("IReaderPublicationStorageChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): StorageChanged {
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing StorageChanged: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val eventNode = node["event"] ?: throw IOException("JsonParser: Property missing when parsing StorageChanged: 'event'")
                val event: PublicationStorageChangedEventData = eventNode.readMessageValue<PublicationStorageChangedEventData>()
                return StorageChanged(publicationId = publicationId, event = event)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ReaderPublicationIncomingNotification> = mapOf(
            "IReaderPublicationContentPositionTimelineCreateProgressNotification" to ContentPositionTimelineCreateProgress::parse,
            "IReaderPublicationSyncMediaTimelineCreateProgressNotification" to SyncMediaTimelineCreateProgress::parse,
            "IReaderPublicationStorageChangedNotification" to StorageChanged::parse,
        )
    }
}
