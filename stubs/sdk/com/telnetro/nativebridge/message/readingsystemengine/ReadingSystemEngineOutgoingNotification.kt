// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the READING_SYSTEM_ENGINE channel from the native side to the web client. Each variant's type string
 * ("IReadingSystemEngine<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ReadingSystemEngineOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class Configuration(val licenseOptions: ReadingSystemEngineLicenseOptions, val shouldSendRandomAccessFetchedNotification: Boolean, val webClientOptions: WebClientOptions) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineConfigurationNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("licenseOptions", this.licenseOptions)
            generator.writeMessageField("shouldSendRandomAccessFetchedNotification", this.shouldSendRandomAccessFetchedNotification)
            generator.writeMessageField("webClientOptions", this.webClientOptions)
        }
    }

    class CreateSyncMediaPlayer(val initOptions: Any?, val playerId: Int, val timelineId: Int) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineCreateSyncMediaPlayerNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("initOptions", this.initOptions)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("timelineId", this.timelineId)
        }
    }

    class DestroySyncMediaPlayer(val playerId: Int) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineDestroySyncMediaPlayerNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
        }
    }

    class UnloadPublication(val publicationId: Int) : ReadingSystemEngineOutgoingNotification("IReadingSystemEngineUnloadPublicationNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("publicationId", this.publicationId)
        }
    }
}
