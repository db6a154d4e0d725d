/*
 * Bundles a playback range's integer id, its options and its timeline range, and moves the bundle
 * to and from JSON. serialize writes the id as a number and each nested value as its own JSON
 * object. parse expects that same shape and requires all three properties, rejecting a missing one
 * with IOException.
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import scroll.JsonParseMessages

/**
 * Represents the data of a playback range. Instances of [SyncMediaPlaybackRangeData] are immutable.
 */
public data class SyncMediaPlaybackRangeData public constructor(
    public val id: Int,
    public val options: SyncMediaPlaybackRangeOptions,
    public val range: SyncMediaTimelineRangeData,
) {
    /**
     * Writes only fields, so the caller must open and close the enclosing object; the nested
     * values get their own start and end markers here, since
     * SyncMediaPlaybackRangeOptions.serialize writes bare fields.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("id")
        generator.writeNumber(id)
        generator.writeFieldName("options")
        generator.writeStartObject()
        options.serialize(generator)
        generator.writeEndObject()
        generator.writeFieldName("range")
        generator.writeStartObject()
        range.serialize(generator)
        generator.writeEndObject()
    }

    public companion object {
        public fun parse(node: ObjectNode): SyncMediaPlaybackRangeData {
            val id: Int
            node.get("id").let {
                if (it == null) {
                    throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaPlaybackRangeData: 'id'")
                } else {
                    // Jackson's asInt converts text such as "7" and yields 0 for values it cannot
                    // convert, so a malformed id becomes 0 instead of raising an error.
                    id = it.asInt()
                }
            }
            val options: SyncMediaPlaybackRangeOptions
            node.get("options").let {
                if (it == null) {
                    throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaPlaybackRangeData: 'options'")
                } else {
                    // A value that is present but not an object, such as a number or an array, is
                    // rejected with the offending node added to the message, before the nested
                    // parser runs.
                    val innerObject = it as? ObjectNode ?: throw java.io.IOException(JsonParseMessages.concat("JsonParser: Expected an object when parsing SyncMediaPlaybackRangeOptions. Actual: ", it))
                    options = SyncMediaPlaybackRangeOptions.parse(innerObject)
                }
            }
            val range: SyncMediaTimelineRangeData
            node.get("range").let {
                if (it == null) {
                    throw java.io.IOException("JsonParser: Property missing when parsing SyncMediaPlaybackRangeData: 'range'")
                } else {
                    val innerObject = it as? ObjectNode ?: throw java.io.IOException(JsonParseMessages.concat("JsonParser: Expected an object when parsing SyncMediaTimelineRangeData. Actual: ", it))
                    range = SyncMediaTimelineRangeData.parse(innerObject)
                }
            }
            return SyncMediaPlaybackRangeData(id, options, range)
        }
    }
}
