// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** A position on a synchronized-media timeline: a segment and the milliseconds into it. */
data class SyncMediaTimelinePositionData(val segmentIndex: Int, val offsetWithinSegmentMs: Int) {

    /** Writes fields only; the caller opens and closes the enclosing object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeNumberField("segmentIndex", segmentIndex)
        generator.writeNumberField("offsetWithinSegmentMs", offsetWithinSegmentMs)
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaTimelinePositionData {
            val segmentIndex = node.get("segmentIndex")
                ?: throw IOException("JsonParser: Property missing when parsing SyncMediaTimelinePositionData: 'segmentIndex'")
            val offset = node.get("offsetWithinSegmentMs")
                ?: throw IOException("JsonParser: Property missing when parsing SyncMediaTimelinePositionData: 'offsetWithinSegmentMs'")
            return SyncMediaTimelinePositionData(segmentIndex.asInt(), offset.asInt())
        }
    }
}
