/*
 * Names the kinds of native bridge envelope, each written as a JSON string equal to its constant
 * name and parsed back by exact text match.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

enum class NativeEnvelopeType(public val value: String) {
    BRIDGE_READY("BRIDGE_READY"),
    NOTIFICATION("NOTIFICATION"),
    REQUEST("REQUEST"),
    RESPONSE_SUCCESS("RESPONSE_SUCCESS"),
    RESPONSE_ERROR("RESPONSE_ERROR")
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Filled lazily on first parse, mapping each wire string to its constant.
         */
        private val valueMapper: Map<String, NativeEnvelopeType> by lazy {
            val map = HashMap<String, NativeEnvelopeType>()
            for (entry in NativeEnvelopeType.values()) {
                map[entry.value] = entry
            }
            map
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): NativeEnvelopeType {
            // Any text outside the five values, including a different case such as "request",
            // throws IOException.
            val parsedValue = valueMapper[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for NativeEnvelopeType: '$node'")
            return parsedValue
        }
    }
}
