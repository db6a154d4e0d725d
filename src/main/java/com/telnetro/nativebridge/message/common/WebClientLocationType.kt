/*
 * Lists the two location kinds with their JSON strings. Each kind is written as its string and
 * read back through a lookup table keyed by that string.
 */
package com.telnetro.nativebridge.message.common

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode

import java.io.IOException

enum class WebClientLocationType(

    val value: String

) {

    LOCATOR(value = "LOCATOR"),
    NAVIGATION_ITEM(value = "NAVIGATION_ITEM");

    fun serialize(generator: JsonGenerator) {
        generator.writeString(this.value)
    }

    companion object {

        @Throws(IOException::class)
        fun parse(node: JsonNode): WebClientLocationType {
            // Matching is exact on the text. A non-text node such as an object gives empty text,
            // finds no entry and throws.
            return this.valueMapper[node.asText()]
                ?: throw IOException("JsonParser: Unexpected enum value for WebClientLocationType: '$node'")
        }

        private val valueMapper by lazy {
            val valueMapper = HashMap<String, WebClientLocationType>()
            for (item in WebClientLocationType.values()) {
                valueMapper[item.value] = item
            }
            valueMapper
        }

    }

}
