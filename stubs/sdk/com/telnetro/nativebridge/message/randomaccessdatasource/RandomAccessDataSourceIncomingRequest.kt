// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.randomaccessdatasource

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import java.io.IOException

/**
 * The request messages of the RANDOM_ACCESS_DATA_SOURCE channel from the web client to the native side. Each variant's type string
 * ("IRandomAccessDataSource<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class RandomAccessDataSourceIncomingRequest(type: String) : NativeBridgeMessage(type) {

    class Fetch(val sourceId: Int, val start: Long, val end: Long) : RandomAccessDataSourceIncomingRequest("IRandomAccessDataSourceFetchRequest") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Fetch {
                val sourceIdNode = node["sourceId"] ?: throw IOException("JsonParser: Property missing when parsing Fetch: 'sourceId'")
                val sourceId: Int = sourceIdNode.asInt()
                val startNode = node["start"] ?: throw IOException("JsonParser: Property missing when parsing Fetch: 'start'")
                val start: Long = startNode.asLong()
                val endNode = node["end"] ?: throw IOException("JsonParser: Property missing when parsing Fetch: 'end'")
                val end: Long = endNode.asLong()
                return Fetch(sourceId = sourceId, start = start, end = end)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> RandomAccessDataSourceIncomingRequest> = mapOf(
            "IRandomAccessDataSourceFetchRequest" to Fetch::parse,
        )
    }
}
