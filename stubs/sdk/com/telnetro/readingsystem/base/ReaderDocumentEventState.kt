// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Whether the publication's own document script already handled (prevented) an event. */
enum class ReaderDocumentEventState(val value: String) {
    DEFAULT("default"),
    DEFAULT_PREVENTED("defaultPrevented"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, ReaderDocumentEventState> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderDocumentEventState =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ReaderDocumentEventState: '$node'")
    }
}
