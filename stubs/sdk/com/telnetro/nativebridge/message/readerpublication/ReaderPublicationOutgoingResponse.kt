// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readerpublication

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The response messages of the READER_PUBLICATION channel from the native side to the web client. Each variant's type string
 * ("IReaderPublication<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class ReaderPublicationOutgoingResponse(type: String) : NativeBridgeMessage(type) {

    class DecryptResource(val base64: String) : ReaderPublicationOutgoingResponse("IReaderPublicationDecryptResourceResponse") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("base64", this.base64)
        }
    }
}
