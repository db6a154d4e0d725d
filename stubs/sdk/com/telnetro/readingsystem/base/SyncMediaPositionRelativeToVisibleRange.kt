// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Where the sync media position lies relative to the visible pages. (Reading-system SDK type, written from its callers.) */
enum class SyncMediaPositionRelativeToVisibleRange(val value: String) {
    BEFORE("before"),
    INSIDE("inside"),
    AFTER("after"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, SyncMediaPositionRelativeToVisibleRange> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaPositionRelativeToVisibleRange =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaPositionRelativeToVisibleRange: '$node'")
    }
}
