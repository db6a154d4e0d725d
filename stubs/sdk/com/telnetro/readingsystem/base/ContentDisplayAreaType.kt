// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** How the reader view sizes the area that shows the content. (Reading-system SDK type, written from its callers.) */
enum class ContentDisplayAreaType(val value: String) {
    FILL("fill"),
    ASPECT_RATIO("aspectRatio"),
    CALCULATED_FROM_PUBLICATION_CONTENT("calculatedFromPublicationContent"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentDisplayAreaType> by lazy { ContentDisplayAreaTypeByValue() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentDisplayAreaType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentDisplayAreaType: '$node'")
    }
}
