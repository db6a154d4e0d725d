// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** How a page progression timeline counts pages. */
enum class PageProgressionTimelineType(val value: String) {
    SPREADS("spreads"),
    PAGES("pages"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, PageProgressionTimelineType> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): PageProgressionTimelineType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for PageProgressionTimelineType: '$node'")
    }
}
