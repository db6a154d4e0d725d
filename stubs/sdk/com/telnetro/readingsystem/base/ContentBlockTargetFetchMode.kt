// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** How content block targets are collected for a location. (Reading-system SDK type, written from its callers.) */
enum class ContentBlockTargetFetchMode(val value: String) {
    INTERSECTING("intersecting"),
    CONTAINED("contained"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentBlockTargetFetchMode> by lazy { ContentBlockTargetFetchModeByValue() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockTargetFetchMode =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockTargetFetchMode: '$node'")
    }
}
