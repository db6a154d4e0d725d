// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The structural kind of a content block the engine reports. (Reading-system SDK type, written from its callers.) */
enum class ContentBlockDataBlockType(val value: String) {
    BLOCK("block"),
    HEADING("heading"),
    PARAGRAPH("paragraph"),
    LIST("list"),
    LIST_ITEM("listItem"),
    TABLE("table"),
    FIGURE("figure"),
    IMAGE("image"),
    INLINE("inline"),
    TEXT("text"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentBlockDataBlockType> by lazy { ContentBlockDataBlockTypeLookup() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockDataBlockType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockDataBlockType: '$node'")
    }
}
