// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.search

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the READER_DOCUMENT_SEARCH channel from the native side to the web client. Each variant's type string
 * ("ISearch<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class SearchOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class AgentSetQuery(val agentId: Int, val queryId: Int?) : SearchOutgoingNotification("ISearchAgentSetQueryNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("agentId", this.agentId)
            generator.writeMessageField("queryId", this.queryId)
        }
    }

    class CreateAgent(val agentId: Int) : SearchOutgoingNotification("ISearchCreateAgentNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("agentId", this.agentId)
        }
    }

    class CreateTextQuery(val queryId: Int, val queryString: String, val options: Any?) : SearchOutgoingNotification("ISearchCreateTextQueryNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("queryId", this.queryId)
            generator.writeMessageField("queryString", this.queryString)
            generator.writeMessageField("options", this.options)
        }
    }

    class DestroyAgent(val agentId: Int) : SearchOutgoingNotification("ISearchDestroyAgentNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("agentId", this.agentId)
        }
    }

    class DestroyIterator(val iteratorId: Int) : SearchOutgoingNotification("ISearchDestroyIteratorNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("iteratorId", this.iteratorId)
        }
    }

    class DestroyTextQuery(val queryId: Int) : SearchOutgoingNotification("ISearchDestroyTextQueryNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("queryId", this.queryId)
        }
    }

    class ExecuteQuery(val queryId: Int, val iteratorId: Int, val paths: Any?) : SearchOutgoingNotification("ISearchExecuteQueryNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("queryId", this.queryId)
            generator.writeMessageField("iteratorId", this.iteratorId)
            generator.writeMessageField("paths", this.paths)
        }
    }
}
