// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

import app.encryption.model.XmlEncryptionEntry
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import java.io.IOException
import resource.ResourceMetadata

/**
 * The request messages of the READER_PUBLICATION channel from the web client to the native side. Each variant's type string
 * ("IReaderPublication<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ReaderPublicationIncomingRequest(type: String) : NativeBridgeMessage(type) {

    class DecryptResource(val publicationId: Int, val encryptionMethodName: String, val base64: String, val resourceMetadata: ResourceMetadata, val xmlEncryptionInfo: XmlEncryptionEntry) : ReaderPublicationIncomingRequest("IReaderPublicationDecryptResourceRequest") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): DecryptResource {
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing DecryptResource: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val encryptionMethodNameNode = node["encryptionMethodName"] ?: throw IOException("JsonParser: Property missing when parsing DecryptResource: 'encryptionMethodName'")
                val encryptionMethodName: String = encryptionMethodNameNode.asText()
                val base64Node = node["base64"] ?: throw IOException("JsonParser: Property missing when parsing DecryptResource: 'base64'")
                val base64: String = base64Node.asText()
                val resourceMetadataNode = node["resourceMetadata"] ?: throw IOException("JsonParser: Property missing when parsing DecryptResource: 'resourceMetadata'")
                val resourceMetadata: ResourceMetadata = resourceMetadataNode.readMessageValue<ResourceMetadata>()
                val xmlEncryptionInfoNode = node["xmlEncryptionInfo"] ?: throw IOException("JsonParser: Property missing when parsing DecryptResource: 'xmlEncryptionInfo'")
                val xmlEncryptionInfo: XmlEncryptionEntry = XmlEncryptionEntry.XmlEncryptionEntryParser.parse(xmlEncryptionInfoNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing DecryptResource: 'xmlEncryptionInfo'"))
                return DecryptResource(publicationId = publicationId, encryptionMethodName = encryptionMethodName, base64 = base64, resourceMetadata = resourceMetadata, xmlEncryptionInfo = xmlEncryptionInfo)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ReaderPublicationIncomingRequest> = mapOf(
            "IReaderPublicationDecryptResourceRequest" to DecryptResource::parse,
        )
    }
}
