// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the READER_PUBLICATION channel from the native side to the web client. Each variant's type string
 * ("IReaderPublication<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ReaderPublicationOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class DestroySyncMediaTimeline(val timelineId: Int) : ReaderPublicationOutgoingNotification("IReaderPublicationDestroySyncMediaTimelineNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelineId", this.timelineId)
        }
    }

    class SetEpubOptions(val publicationId: Int, val options: Any?) : ReaderPublicationOutgoingNotification("IReaderPublicationSetEpubOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("options", this.options)
        }
    }

    class SetPdfOptions(val publicationId: Int, val options: Any?) : ReaderPublicationOutgoingNotification("IReaderPublicationSetPdfOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("options", this.options)
        }
    }

    class StorageRemoveItem(val publicationId: Int, val storageAreaType: Any, val key: String?) : ReaderPublicationOutgoingNotification("IReaderPublicationStorageRemoveItemNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("storageAreaType", this.storageAreaType)
            generator.writeMessageField("key", this.key)
        }
    }

    class StorageSetLimit(val publicationId: Int, val sizeLimit: Long) : ReaderPublicationOutgoingNotification("IReaderPublicationStorageSetLimitNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
            generator.writeMessageField("sizeLimit", this.sizeLimit)
        }
    }
}
