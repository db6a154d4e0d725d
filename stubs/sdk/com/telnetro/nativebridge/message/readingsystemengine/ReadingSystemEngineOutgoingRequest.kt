// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The request messages of the READING_SYSTEM_ENGINE channel from the native side to the web client. Each variant's type string
 * ("IReadingSystemEngine<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ReadingSystemEngineOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class CreateNativeSyncMediaPlayer(val sourceId: Int, val nodeId: Int, val format: Any, val mediaType: String?, val arguments: List<Int>) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineCreateNativeSyncMediaPlayerRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("sourceId", this.sourceId)
            generator.writeMessageField("nodeId", this.nodeId)
            generator.writeMessageField("format", this.format)
            generator.writeMessageField("mediaType", this.mediaType)
            generator.writeMessageField("arguments", this.arguments)
        }
    }

    class LoadEpub(val dataSourceId: Int, val dataSourceSize: Long, val encryptionMethods: List<String>, val readerPublicationOptions: Any?, val readingSessionOptions: Any?, val zipResourceProviderOptions: Any?) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineLoadEpubRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("dataSourceId", this.dataSourceId)
            generator.writeMessageField("dataSourceSize", this.dataSourceSize)
            generator.writeMessageField("encryptionMethods", this.encryptionMethods)
            generator.writeMessageField("readerPublicationOptions", this.readerPublicationOptions)
            generator.writeMessageField("readingSessionOptions", this.readingSessionOptions)
            generator.writeMessageField("zipResourceProviderOptions", this.zipResourceProviderOptions)
        }
    }

    class LoadEpubWithResourceProvider(val readerPublicationOptions: Any?, val readingSessionOptions: Any?, val resourceProviderOptions: NativeResourceProviderOptions, val hashSignature: String?, val checkResourceDigests: Boolean) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineLoadEpubWithResourceProviderRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("readerPublicationOptions", this.readerPublicationOptions)
            generator.writeMessageField("readingSessionOptions", this.readingSessionOptions)
            generator.writeMessageField("resourceProviderOptions", this.resourceProviderOptions)
            generator.writeMessageField("hashSignature", this.hashSignature)
            generator.writeMessageField("checkResourceDigests", this.checkResourceDigests)
        }
    }

    class LoadPdf(val dataSourceId: Int, val dataSourceSize: Long, val readingSessionOptions: Any?, val readerPublicationOptions: Any?) : ReadingSystemEngineOutgoingRequest("IReadingSystemEngineLoadPdfRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("dataSourceId", this.dataSourceId)
            generator.writeMessageField("dataSourceSize", this.dataSourceSize)
            generator.writeMessageField("readingSessionOptions", this.readingSessionOptions)
            generator.writeMessageField("readerPublicationOptions", this.readerPublicationOptions)
        }
    }
}
