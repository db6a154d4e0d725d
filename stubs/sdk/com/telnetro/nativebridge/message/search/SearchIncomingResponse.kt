// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.search

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.readMessageValue
import com.telnetro.readingsystem.base.SearchResultItem
import java.io.IOException

/**
 * The response messages of the READER_DOCUMENT_SEARCH channel from the web client to the native side. Each variant's type string
 * ("ISearch<Variant>Response") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class SearchIncomingResponse(type: String) : NativeBridgeMessage(type) {

    class IteratorNext(val item: SearchResultItem?) : SearchIncomingResponse("ISearchIteratorNextResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): IteratorNext {
                val itemNode = node["item"]?.takeUnless { it.isNull }
                val item: SearchResultItem? = itemNode?.let { it.readMessageValue<SearchResultItem>() }
                return IteratorNext(item = item)
            }
        }
    }

    class IteratorTake(val items: List<SearchResultItem>) : SearchIncomingResponse("ISearchIteratorTakeResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): IteratorTake {
                val itemsNode = node["items"] ?: throw IOException("JsonParser: Property missing when parsing IteratorTake: 'items'")
                val items: List<SearchResultItem> = itemsNode.readMessageValue<List<SearchResultItem>>()
                return IteratorTake(items = items)
            }
        }
    }

    class IteratorTakeRemaining(val items: List<SearchResultItem>) : SearchIncomingResponse("ISearchIteratorTakeRemainingResponse") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): IteratorTakeRemaining {
                val itemsNode = node["items"] ?: throw IOException("JsonParser: Property missing when parsing IteratorTakeRemaining: 'items'")
                val items: List<SearchResultItem> = itemsNode.readMessageValue<List<SearchResultItem>>()
                return IteratorTakeRemaining(items = items)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> SearchIncomingResponse> = mapOf(
            "ISearchIteratorNextResponse" to IteratorNext::parse,
            "ISearchIteratorTakeResponse" to IteratorTake::parse,
            "ISearchIteratorTakeRemainingResponse" to IteratorTakeRemaining::parse,
        )
    }
}
