// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The unit a content position timeline counts in. (Reading-system SDK type, written from its callers.) */
enum class ContentPositionTimelineUnit(val value: String) {
    CHARACTERS("characters"),
    DOCUMENTS("documents"),
    PAGES("pages"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentPositionTimelineUnit> by lazy { ContentPositionTimelineUnitByValue() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentPositionTimelineUnit =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentPositionTimelineUnit: '$node'")
    }
}
