// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.resourceproviderchannel

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The request messages of the RESOURCE_PROVIDER channel from the native side to the web client. Each variant's type string
 * ("IResourceProvider<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ResourceProviderOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class FetchZipArchiveInformation(val resourceProviderId: Int, val size: Long, val options: Any) : ResourceProviderOutgoingRequest("IResourceProviderFetchZipArchiveInformationRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("resourceProviderId", this.resourceProviderId)
            generator.writeMessageField("size", this.size)
            generator.writeMessageField("options", this.options)
        }
    }
}
