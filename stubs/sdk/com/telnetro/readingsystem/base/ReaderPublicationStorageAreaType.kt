// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** The storage areas of a reader publication. */
enum class ReaderPublicationStorageAreaType(val value: String) {
    LOCAL_STORAGE("localStorage"),
    SESSION_STORAGE("sessionStorage"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, ReaderPublicationStorageAreaType> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): ReaderPublicationStorageAreaType =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for ReaderPublicationStorageAreaType: '$node'")
    }
}
