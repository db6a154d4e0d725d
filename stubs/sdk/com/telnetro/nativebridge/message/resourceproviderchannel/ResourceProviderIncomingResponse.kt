// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.resourceproviderchannel

import app.zipinfo.ZipArchiveInformation
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import java.io.IOException

/**
 * The response messages of the RESOURCE_PROVIDER channel from the web client to the native side. Each variant's type string
 * ("IResourceProvider<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class ResourceProviderIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class FetchZipArchiveInformation(val zipArchiveInformation: ZipArchiveInformation) : ResourceProviderIncomingResponse("IResourceProviderFetchZipArchiveInformationResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): FetchZipArchiveInformation {
                val zipArchiveInformationNode = node["zipArchiveInformation"] ?: throw IOException("JsonParser: Property missing when parsing FetchZipArchiveInformation: 'zipArchiveInformation'")
                val zipArchiveInformation: ZipArchiveInformation = zipArchiveInformationNode.readMessageValue<ZipArchiveInformation>()
                return FetchZipArchiveInformation(zipArchiveInformation = zipArchiveInformation)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> ResourceProviderIncomingResponse> = mapOf(
            "IResourceProviderFetchZipArchiveInformationResponse" to FetchZipArchiveInformation::parse,
        )
    }
}
