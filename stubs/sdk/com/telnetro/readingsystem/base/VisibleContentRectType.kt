// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The kind of a visible content rectangle. (Reading-system SDK type, written from its callers.) */
enum class VisibleContentRectType(val value: String) {
    TEXT("text"),
    MEDIA("media"),
    ELEMENT("element"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, VisibleContentRectType> by lazy { ValueMapProvider.instance() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): VisibleContentRectType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for VisibleContentRectType: '$node'")
    }
}
