// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The kinds of navigation collections of a publication (EPUB nav types); value is the wire name. */
enum class NavigationCollectionType(val value: String) {
    TOC("toc"),
    PAGE_LIST("page-list"),
    LANDMARKS("landmarks"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val byValue: Map<String, NavigationCollectionType> by lazy { values().associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): NavigationCollectionType =
            byValue[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for NavigationCollectionType: '$node'")
    }
}
