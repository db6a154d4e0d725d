// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.search

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.SearchResultItem
import java.io.IOException

/**
 * The notification messages of the READER_DOCUMENT_SEARCH channel from the web client to the native side. Each variant's type string
 * ("ISearch<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class SearchIncomingNotification(type: String) : NativeBridgeMessage(type) {

    class AgentReplaceAnnotations(val agentId: Int, val publicationId: Int, val readerDocumentIndex: Int, val items: List<SearchResultItem>) : SearchIncomingNotification("ISearchAgentReplaceAnnotationsNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): AgentReplaceAnnotations {
                val agentIdNode = node["agentId"] ?: throw IOException("JsonParser: Property missing when parsing AgentReplaceAnnotations: 'agentId'")
                val agentId: Int = agentIdNode.asInt()
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing AgentReplaceAnnotations: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val readerDocumentIndexNode = node["readerDocumentIndex"] ?: throw IOException("JsonParser: Property missing when parsing AgentReplaceAnnotations: 'readerDocumentIndex'")
                val readerDocumentIndex: Int = readerDocumentIndexNode.asInt()
                val itemsNode = node["items"] ?: throw IOException("JsonParser: Property missing when parsing AgentReplaceAnnotations: 'items'")
                val items: List<SearchResultItem> = itemsNode.readMessageValue<List<SearchResultItem>>()
                return AgentReplaceAnnotations(agentId = agentId, publicationId = publicationId, readerDocumentIndex = readerDocumentIndex, items = items)
            }
        }
    }

    class AgentRemoveAnnotations(val agentId: Int, val publicationId: Int, val readerDocumentIndex: Int) : SearchIncomingNotification("ISearchAgentRemoveAnnotationsNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): AgentRemoveAnnotations {
                val agentIdNode = node["agentId"] ?: throw IOException("JsonParser: Property missing when parsing AgentRemoveAnnotations: 'agentId'")
                val agentId: Int = agentIdNode.asInt()
                val publicationIdNode = node["publicationId"] ?: throw IOException("JsonParser: Property missing when parsing AgentRemoveAnnotations: 'publicationId'")
                val publicationId: Int = publicationIdNode.asInt()
                val readerDocumentIndexNode = node["readerDocumentIndex"] ?: throw IOException("JsonParser: Property missing when parsing AgentRemoveAnnotations: 'readerDocumentIndex'")
                val readerDocumentIndex: Int = readerDocumentIndexNode.asInt()
                return AgentRemoveAnnotations(agentId = agentId, publicationId = publicationId, readerDocumentIndex = readerDocumentIndex)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> SearchIncomingNotification> = mapOf(
            "ISearchAgentReplaceAnnotationsNotification" to AgentReplaceAnnotations::parse,
            "ISearchAgentRemoveAnnotationsNotification" to AgentRemoveAnnotations::parse,
        )
    }
}
