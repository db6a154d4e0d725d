// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Whether a content block holds text, media or only other blocks. (Reading-system SDK type, written from its callers.) */
enum class ContentBlockClass(val value: String) {
    CONTAINER("container"),
    TEXT("text"),
    MEDIA("media"),
    OTHER("other"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<out Any, ContentBlockClass> by lazy { ValueMapSupplier()() }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ContentBlockClass =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ContentBlockClass: '$node'")
    }
}
