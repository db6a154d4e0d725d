// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Inline marks within a content block's text. (Reading-system SDK type, written from its callers.) */
enum class ContentBlockMarkType(val value: String) {
    EMPHASIS("emphasis"),
    STRONG("strong"),
    LINK("link"),
    CODE("code"),
    SUBSCRIPT("subscript"),
    SUPERSCRIPT("superscript"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentBlockMarkType> by lazy { ContentBlockMarkTypeLookup() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockMarkType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockMarkType: '$node'")
    }
}
