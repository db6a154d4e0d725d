// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The kind of document node an engine event hit; the value is the node type number. (Reading-system SDK type, written from its callers.) */
enum class EngineEventTargetNodeType(val value: String) {
    UNKNOWN("0"),
    XML_ELEMENT("1"),
    SYNC_MEDIA_XML_ELEMENT("101"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeNumber(value.toInt())
    }

    companion object {
        private val valueMap: Map<out Any, EngineEventTargetNodeType> by lazy { EngineEventTargetNodeTypeValueMap.instance() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventTargetNodeType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for EngineEventTargetNodeType: '$node'")
    }
}
