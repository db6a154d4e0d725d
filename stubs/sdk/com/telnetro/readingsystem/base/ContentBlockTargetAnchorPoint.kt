// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Which end of a content block target a location anchors to. (Reading-system SDK type, written from its callers.) */
enum class ContentBlockTargetAnchorPoint(val value: String) {
    START("start"),
    END("end"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentBlockTargetAnchorPoint> by lazy { ContentBlockTargetAnchorPointLookup() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockTargetAnchorPoint =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockTargetAnchorPoint: '$node'")
    }
}
