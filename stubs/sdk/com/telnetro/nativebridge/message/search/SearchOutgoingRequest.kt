// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.search

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The request messages of the READER_DOCUMENT_SEARCH channel from the native side to the web client. Each variant's type string
 * ("ISearch<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class SearchOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class IteratorNext(val searchId: Int) : SearchOutgoingRequest("ISearchIteratorNextRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("searchId", this.searchId)
        }
    }

    class IteratorTake(val searchId: Int, val count: Int) : SearchOutgoingRequest("ISearchIteratorTakeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("searchId", this.searchId)
            generator.writeMessageField("count", this.count)
        }
    }

    class IteratorTakeRemaining(val searchId: Int) : SearchOutgoingRequest("ISearchIteratorTakeRemainingRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("searchId", this.searchId)
        }
    }
}
