// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** How the reader view and a sync media player are brought in step. */
enum class SyncMediaReaderViewSynchronizationMethod(val value: String) {
    SYNC_MEDIA_SEEK("syncMediaSeek"),
    READER_VIEW_GOTO("readerViewGoTo"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, SyncMediaReaderViewSynchronizationMethod> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaReaderViewSynchronizationMethod =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaReaderViewSynchronizationMethod: '$node'")
    }
}
