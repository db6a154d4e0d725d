// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** Why a synchronized-media player stopped; value is the number on the wire. */
enum class SyncMediaPlayerErrorType(val value: Int) {
    UNKNOWN_ERROR(0),
    MEDIA_LOAD_ERROR(1),
    AUDIO_PLAYER_DESTROYED(2),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeNumber(value)
    }

    companion object {
        private val byValue: Map<Int, SyncMediaPlayerErrorType> by lazy { values().associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaPlayerErrorType =
            byValue[node.asInt(-1)] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaPlayerErrorType: '$node'")
    }
}
