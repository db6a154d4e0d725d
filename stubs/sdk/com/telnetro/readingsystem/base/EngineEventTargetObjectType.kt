// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The object type of an engine event target. (Reading-system SDK type, written from its callers.) */
enum class EngineEventTargetObjectType(val value: String) {
    ENGINE_EVENT_TARGET("engineEventTarget"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, EngineEventTargetObjectType> by lazy { EngineEventTargetObjectTypeValueMap.instance() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventTargetObjectType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for EngineEventTargetObjectType: '$node'")
    }
}
