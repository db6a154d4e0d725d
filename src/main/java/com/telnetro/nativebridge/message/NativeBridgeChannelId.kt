/*
 * Names the native bridge channels, each written to and read from JSON as a plain string equal to
 * its constant name. serialize writes that string where a JSON value is expected, and parse maps a
 * node's text back to a constant through a lookup table.
 */
package com.telnetro.nativebridge.message

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

enum class NativeBridgeChannelId(public val value: String) {
    ANNOTATION_LAYER("ANNOTATION_LAYER"),
    CONSOLE("CONSOLE"),
    CONTENT_POSITION_TIMELINE("CONTENT_POSITION_TIMELINE"),
    NATIVE_AUDIO_PLAYER("NATIVE_AUDIO_PLAYER"),
    RANDOM_ACCESS_DATA_SOURCE("RANDOM_ACCESS_DATA_SOURCE"),
    READER_DOCUMENT_SEARCH("READER_DOCUMENT_SEARCH"),
    READER_PUBLICATION("READER_PUBLICATION"),
    READING_SYSTEM_ENGINE("READING_SYSTEM_ENGINE"),
    RESOURCE_PROVIDER("RESOURCE_PROVIDER"),
    SYNC_MEDIA_TIMELINE("SYNC_MEDIA_TIMELINE"),
    TTS("TTS"),
    VIEW("VIEW")
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        /**
         * Built once, on the first parse call, and keyed by the wire string.
         */
        private val valueMapper: Map<String, NativeBridgeChannelId> by lazy {
            val map = HashMap<String, NativeBridgeChannelId>()
            for (entry in NativeBridgeChannelId.values()) {
                map[entry.value] = entry
            }
            map
        }

        @Throws(IOException::class)
        fun parse(node: JsonNode): NativeBridgeChannelId {
            // Lookup is exact and case-sensitive: "TTS" gives TTS, but "tts" or any unknown name
            // throws IOException.
            val parsedValue = valueMapper[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for NativeBridgeChannelId: '$node'")
            return parsedValue
        }
    }
}
