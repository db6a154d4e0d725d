// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.randomaccessdatasource

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The response messages of the RANDOM_ACCESS_DATA_SOURCE channel from the native side to the web client. Each variant's type string
 * ("IRandomAccessDataSource<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class RandomAccessDataSourceOutgoingResponse(type: String) : NativeBridgeMessage(type) {

    class Fetch(val base64: String) : RandomAccessDataSourceOutgoingResponse("IRandomAccessDataSourceFetchResponse") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("base64", this.base64)
        }
    }
}
