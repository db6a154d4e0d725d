// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** What a seek does to an active sync media playback range (Reading-system SDK type, written from its callers). */
enum class SyncMediaRangeSeekBehavior(val value: String) {
    ALWAYS_REMOVE_RANGE("alwaysRemoveRange"),
    REMOVE_RANGE_IF_OUTSIDE("removeRangeIfOutside"),
    KEEP_RANGE("keepRange"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, SyncMediaRangeSeekBehavior> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaRangeSeekBehavior =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaRangeSeekBehavior: '$node'")
    }
}
