/*
 * Defines the audio player status messages (ready, waiting, position change, runtime pause,
 * duration change and error) as subclasses of a sealed base, each tagged with its own type string.
 * Every subclass couples a companion parse from a Jackson ObjectNode with a serialize that writes
 * the same property names after the base class output. parse throws IOException only when a
 * required property is absent or the timeline position is not an object; other present values are
 * coerced without error by Jackson's as-methods. The timeline position and error type are handed
 * to their own parse and serialize methods, so their JSON shape is set there.
 */
package com.telnetro.nativebridge.message.nativeaudioplayer

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SyncMediaPlayerErrorType
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

sealed class NativeAudioPlayerOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
    }

    class Ready(val seekStateId: Int) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerReadyNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Ready {
                // Only an absent key throws here; a JSON null or non-numeric text becomes
                // seekStateId 0.
                val seekStateIdNode = node["seekStateId"] ?: throw IOException("JsonParser: Property missing when parsing Ready: 'seekStateId'")
                val seekStateId: Int = seekStateIdNode.asInt()
                return Ready(seekStateId = seekStateId)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            // Fields go straight into the object the caller already opened, after whatever the
            // base class wrote.
            generator.writeFieldName("seekStateId")
            generator.writeNumber(this.seekStateId)
        }
    }

    class Waiting(val seekStateId: Int) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerWaitingNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Waiting {
                val seekStateIdNode = node["seekStateId"] ?: throw IOException("JsonParser: Property missing when parsing Waiting: 'seekStateId'")
                val seekStateId: Int = seekStateIdNode.asInt()
                return Waiting(seekStateId = seekStateId)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("seekStateId")
            generator.writeNumber(this.seekStateId)
        }
    }

    class PositionChanged(val seekStateId: Int, val timelinePosition: SyncMediaTimelinePositionData) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerPositionChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): PositionChanged {
                // seekStateId is read before timelinePosition, so a message missing both reports
                // seekStateId, the reverse of the order used when parsing Seek.
                val seekStateIdNode = node["seekStateId"] ?: throw IOException("JsonParser: Property missing when parsing PositionChanged: 'seekStateId'")
                val seekStateId: Int = seekStateIdNode.asInt()
                val timelinePositionNode = node["timelinePosition"] ?: throw IOException("JsonParser: Property missing when parsing PositionChanged: 'timelinePosition'")
                // A present but non-object value, such as an array or a JSON null, falls to the
                // else branch and throws.
                if (timelinePositionNode is ObjectNode) {
                    val timelinePosition: SyncMediaTimelinePositionData = SyncMediaTimelinePositionData.parse(timelinePositionNode)
                    return PositionChanged(seekStateId = seekStateId, timelinePosition = timelinePosition)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $timelinePositionNode")
                }
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            // seekStateId is written before timelinePosition here, but parse looks properties up
            // by name, so the order does not matter when reading back.
            generator.writeFieldName("seekStateId")
            generator.writeNumber(this.seekStateId)
            generator.writeFieldName("timelinePosition")
            // The start and end object calls around the nested serialize mean it writes only the
            // position's fields.
            generator.writeStartObject()
            this.timelinePosition.serialize(generator)
            generator.writeEndObject()
        }
    }

    class RuntimePaused() : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerRuntimePausedNotification") {

        companion object {
            /**
             * RuntimePaused has no fields, so the node is ignored and any object yields a new
             * instance.
             */
            fun parse(node: ObjectNode): RuntimePaused {
                return RuntimePaused()
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class DurationChanged(val segmentIndex: Int, val newDurationMs: Int) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerDurationChangedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): DurationChanged {
                val segmentIndexNode = node["segmentIndex"] ?: throw IOException("JsonParser: Property missing when parsing DurationChanged: 'segmentIndex'")
                // asInt truncates and narrows with Java rules, so 1500.7 becomes 1500 and a long
                // such as 3000000000 wraps to -1294967296.
                val segmentIndex: Int = segmentIndexNode.asInt()
                val newDurationMsNode = node["newDurationMs"] ?: throw IOException("JsonParser: Property missing when parsing DurationChanged: 'newDurationMs'")
                // No check ties newDurationMs to a range, so zero or negative durations are passed
                // through unchanged.
                val newDurationMs: Int = newDurationMsNode.asInt()
                return DurationChanged(segmentIndex = segmentIndex, newDurationMs = newDurationMs)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("segmentIndex")
            generator.writeNumber(this.segmentIndex)
            generator.writeFieldName("newDurationMs")
            generator.writeNumber(this.newDurationMs)
        }
    }

    class Error(val segmentIndex: Int, val errorType: SyncMediaPlayerErrorType, val error: String, val paused: Boolean) : NativeAudioPlayerOutgoingNotification("INativeAudioPlayerErrorNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Error {
                val segmentIndexNode = node["segmentIndex"] ?: throw IOException("JsonParser: Property missing when parsing Error: 'segmentIndex'")
                val segmentIndex: Int = segmentIndexNode.asInt()
                val errorTypeNode = node["errorType"] ?: throw IOException("JsonParser: Property missing when parsing Error: 'errorType'")
                // Unlike timelinePosition, the raw node goes to SyncMediaPlayerErrorType.parse
                // with no ObjectNode check, so that method decides which shapes it accepts.
                val errorType: SyncMediaPlayerErrorType = SyncMediaPlayerErrorType.parse(errorTypeNode)
                val errorNode = node["error"] ?: throw IOException("JsonParser: Property missing when parsing Error: 'error'")
                // asText on a number returns its text form, so {"error": 404} gives the string
                // "404".
                val error: String = errorNode.asText()
                val pausedNode = node["paused"] ?: throw IOException("JsonParser: Property missing when parsing Error: 'paused'")
                // Any text other than "true", and any JSON null, gives paused = false.
                val paused: Boolean = pausedNode.asBoolean()
                return Error(segmentIndex = segmentIndex, errorType = errorType, error = error, paused = paused)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("segmentIndex")
            generator.writeNumber(this.segmentIndex)
            generator.writeFieldName("errorType")
            // errorType.serialize runs right after the field name with no start or end object
            // around it, so it must write a complete JSON value on its own, unlike
            // timelinePosition.
            this.errorType.serialize(generator)
            generator.writeFieldName("error")
            generator.writeString(this.error)
            generator.writeFieldName("paused")
            generator.writeBoolean(this.paused)
        }
    }
}
