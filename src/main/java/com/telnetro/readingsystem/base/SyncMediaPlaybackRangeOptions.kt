/*
 * Holds the four settings that govern a playback range and moves them to and from JSON. Every
 * property has a default, and parse applies the constructor's defaults to any absent property, so
 * an empty object parses to the same value as SyncMediaPlaybackRangeOptions().
 */
package com.telnetro.readingsystem.base

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

public data class SyncMediaPlaybackRangeOptions public constructor(
    public val alwaysInitiallySeekToRangeStart: Boolean = true,
    public val pauseOnRangeRemoved: Boolean = false,
    public val removeRangeOnEndReached: Boolean = true,
    public val seekBehaviour: SyncMediaRangeSeekBehavior = SyncMediaRangeSeekBehavior.ALWAYS_REMOVE_RANGE,
) {
    /**
     * Writes all four fields, including ones left at their defaults, into an object the caller has
     * already opened.
     */
    public fun serialize(generator: JsonGenerator) {
        generator.writeFieldName("alwaysInitiallySeekToRangeStart")
        generator.writeBoolean(alwaysInitiallySeekToRangeStart)
        generator.writeFieldName("pauseOnRangeRemoved")
        generator.writeBoolean(pauseOnRangeRemoved)
        generator.writeFieldName("removeRangeOnEndReached")
        generator.writeBoolean(removeRangeOnEndReached)
        generator.writeFieldName("seekBehaviour")
        seekBehaviour.serialize(generator)
    }

    public companion object {
        public fun parse(node: ObjectNode): SyncMediaPlaybackRangeOptions {
            val alwaysInitiallySeekToRangeStart: Boolean
            node.get("alwaysInitiallySeekToRangeStart").let {
                if (it == null) {
                    alwaysInitiallySeekToRangeStart = true
                } else {
                    // Only a missing property takes the default. An explicit JSON null or a
                    // non-boolean value goes through Jackson's asBoolean, which gives false when
                    // it cannot convert, so {"alwaysInitiallySeekToRangeStart": null} yields
                    // false, not true.
                    alwaysInitiallySeekToRangeStart = it.asBoolean()
                }
            }
            val pauseOnRangeRemoved: Boolean
            node.get("pauseOnRangeRemoved").let {
                if (it == null) {
                    pauseOnRangeRemoved = false
                } else {
                    pauseOnRangeRemoved = it.asBoolean()
                }
            }
            val removeRangeOnEndReached: Boolean
            node.get("removeRangeOnEndReached").let {
                if (it == null) {
                    removeRangeOnEndReached = true
                } else {
                    removeRangeOnEndReached = it.asBoolean()
                }
            }
            val seekBehaviour: SyncMediaRangeSeekBehavior
            node.get("seekBehaviour").let {
                if (it == null) {
                    // Falls back to ALWAYS_REMOVE_RANGE, the constructor default; a present value
                    // is passed as a raw node to SyncMediaRangeSeekBehavior.parse.
                    seekBehaviour = SyncMediaRangeSeekBehavior.ALWAYS_REMOVE_RANGE
                } else {
                    seekBehaviour = SyncMediaRangeSeekBehavior.parse(it)
                }
            }
            return SyncMediaPlaybackRangeOptions(alwaysInitiallySeekToRangeStart, pauseOnRangeRemoved, removeRangeOnEndReached, seekBehaviour)
        }
    }
}
