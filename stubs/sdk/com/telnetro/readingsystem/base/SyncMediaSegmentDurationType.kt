// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Whether a sync media segment's duration is known. */
enum class SyncMediaSegmentDurationType(val value: String) {
    FIXED("fixed"),
    UNKNOWN("unknown"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, SyncMediaSegmentDurationType> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaSegmentDurationType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaSegmentDurationType: '$node'")
    }
}
