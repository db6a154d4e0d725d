// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The direction pages progress in the reader view. */
enum class ReaderViewPageProgressionDirection(val value: String) {
    LTR("ltr"),
    RTL("rtl"),
    TTB("ttb"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, ReaderViewPageProgressionDirection> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderViewPageProgressionDirection =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ReaderViewPageProgressionDirection: '$node'")
    }
}
