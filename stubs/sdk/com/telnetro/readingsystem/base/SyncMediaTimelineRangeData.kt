// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/** A stretch of a synchronized-media timeline, from start to end (both inclusive positions). */
data class SyncMediaTimelineRangeData(val start: SyncMediaTimelinePositionData, val end: SyncMediaTimelinePositionData) {

    /** Writes fields only; the caller opens and closes the enclosing object. */
    @Throws(IOException::class)
    fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("start")
        generator.writeStartObject()
        start.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("end")
        generator.writeStartObject()
        end.serialize(generator)
        generator.writeEndObject()
    }

    companion object {
        @Throws(IOException::class)
        fun parse(node: ObjectNode): SyncMediaTimelineRangeData {
            val start = node.get("start") as? ObjectNode
                ?: throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelineRangeData: 'start'")
            val end = node.get("end") as? ObjectNode
                ?: throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelineRangeData: 'end'")
            return SyncMediaTimelineRangeData(
                SyncMediaTimelinePositionData.parse(start),
                SyncMediaTimelinePositionData.parse(end),
            )
        }
    }
}
