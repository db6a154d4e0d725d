// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

import app.encryption.model.XmlEncryptionEntry
import app.publication.PublicationData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.ReaderPublicationData
import java.io.IOException

/**
 * The response messages of the READING_SYSTEM_ENGINE channel from the web client to the native side. Each variant's type string
 * ("IReadingSystemEngine<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ReadingSystemEngineIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class CreateNativeSyncMediaPlayer() : ReadingSystemEngineIncomingResponse("IReadingSystemEngineCreateNativeSyncMediaPlayerResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): CreateNativeSyncMediaPlayer {
                return CreateNativeSyncMediaPlayer()
            }
        }
    }

    class LoadEpub(val publicationId: Int, val readerPublication: ReaderPublicationData, val publication: PublicationData.EpubPublicationData) : ReadingSystemEngineIncomingResponse("IReadingSystemEngineLoadEpubResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LoadEpub {
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpub: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val readerPublicationNode = node["readerPublication"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpub: 'readerPublication'")
                val readerPublication: ReaderPublicationData = readerPublicationNode.readMessageValue<ReaderPublicationData>()
                val publicationNode = node["publication"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpub: 'publication'")
                val publication: PublicationData.EpubPublicationData = PublicationData.EpubPublicationData.parse(publicationNode as ObjectNode)
                return LoadEpub(publicationId = publicationId, readerPublication = readerPublication, publication = publication)
            }
        }
    }

    class LoadEpubWithResourceProvider(val publicationId: Int, val readerPublication: ReaderPublicationData, val publication: PublicationData.EpubPublicationData, val xmlEncryptionEntries: List<XmlEncryptionEntry>) : ReadingSystemEngineIncomingResponse("IReadingSystemEngineLoadEpubWithResourceProviderResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LoadEpubWithResourceProvider {
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val readerPublicationNode = node["readerPublication"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'readerPublication'")
                val readerPublication: ReaderPublicationData = readerPublicationNode.readMessageValue<ReaderPublicationData>()
                val publicationNode = node["publication"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'publication'")
                val publication: PublicationData.EpubPublicationData = PublicationData.EpubPublicationData.parse(publicationNode as ObjectNode)
                val xmlEncryptionEntriesNode = node["xmlEncryptionEntries"] ?: throw IOException("JsonParser: Property missing when parsing LoadEpubWithResourceProvider: 'xmlEncryptionEntries'")
                val xmlEncryptionEntries: List<XmlEncryptionEntry> = xmlEncryptionEntriesNode.map { entry: JsonNode -> XmlEncryptionEntry.XmlEncryptionEntryParser.parse(entry as ObjectNode) }
                return LoadEpubWithResourceProvider(publicationId = publicationId, readerPublication = readerPublication, publication = publication, xmlEncryptionEntries = xmlEncryptionEntries)
            }
        }
    }

    class LoadPdf(val publicationId: Int, val readerPublication: ReaderPublicationData, val publication: PublicationData.PdfPublicationData) : ReadingSystemEngineIncomingResponse("IReadingSystemEngineLoadPdfResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): LoadPdf {
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing LoadPdf: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val readerPublicationNode = node["readerPublication"] ?: throw IOException("JsonParser: Property missing when parsing LoadPdf: 'readerPublication'")
                val readerPublication: ReaderPublicationData = readerPublicationNode.readMessageValue<ReaderPublicationData>()
                val publicationNode = node["publication"] ?: throw IOException("JsonParser: Property missing when parsing LoadPdf: 'publication'")
                val publication: PublicationData.PdfPublicationData = publicationNode.readMessageValue<PublicationData.PdfPublicationData>()
                return LoadPdf(publicationId = publicationId, readerPublication = readerPublication, publication = publication)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ReadingSystemEngineIncomingResponse> = mapOf(
            "IReadingSystemEngineCreateNativeSyncMediaPlayerResponse" to CreateNativeSyncMediaPlayer::parse,
            "IReadingSystemEngineLoadEpubResponse" to LoadEpub::parse,
            "IReadingSystemEngineLoadEpubWithResourceProviderResponse" to LoadEpubWithResourceProvider::parse,
            "IReadingSystemEngineLoadPdfResponse" to LoadPdf::parse,
        )
    }
}
