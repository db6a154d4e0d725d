// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.JsonNode
import java.io.IOException

/** When a sync media player waits for the reader view to show its position. */
enum class SyncMediaReaderViewSynchronizationWaitBehavior(val value: String) {
    WAIT_OUTSIDE_ADJACENT("waitOutsideAdjacent"),
    ALWAYS_WAIT("alwaysWait"),
    NEVER_WAIT("neverWait"),
    ;

    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeString(value)
    }

    companion object {
        private val valueMap: Map<String, SyncMediaReaderViewSynchronizationWaitBehavior> by lazy { entries.associateBy { it.value } }

        @Throws(IOException::class)
        fun parse(node: JsonNode): SyncMediaReaderViewSynchronizationWaitBehavior =
            valueMap[node.asText()] ?: throw IOException("JsonParser: Unexpected enum value for SyncMediaReaderViewSynchronizationWaitBehavior: '$node'")
    }
}
