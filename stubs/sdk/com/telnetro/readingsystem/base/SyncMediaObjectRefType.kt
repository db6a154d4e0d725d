// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** What a sync media object reference points at. (Reading-system SDK type, written from its callers.) */
enum class SyncMediaObjectRefType(val value: String) {
    AUDIO("audio"),
    TEXT("text"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, SyncMediaObjectRefType> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaObjectRefType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaObjectRefType: '$node'")
    }
}
