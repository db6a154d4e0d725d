// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The framework component an engine event hit. (Reading-system SDK type, written from its callers.) */
enum class EngineEventTargetFrameworkComponent(val value: String) {
    READER_VIEW_ANNOTATION("readerViewAnnotation"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, EngineEventTargetFrameworkComponent> by lazy { EngineEventTargetFrameworkComponentValueMap.instance() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): EngineEventTargetFrameworkComponent =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for EngineEventTargetFrameworkComponent: '$node'")
    }
}
