/*
 * Defines the audio player control messages (play, pause, seek, playback rate, volume and mute) as
 * subclasses of a sealed base, each passing its own type string to NativeBridgeMessage. Each
 * subclass pairs a companion parse, which builds an instance from a Jackson ObjectNode, with a
 * serialize that writes the same property names after the base class output. parse throws
 * IOException when a required property is absent, but present values are coerced without error by
 * Jackson's asInt, asDouble and asBoolean. Because the base is sealed, a when over these types can
 * be exhaustive.
 */
package com.telnetro.nativebridge.message.nativeaudioplayer

import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode

import java.io.IOException

sealed class NativeAudioPlayerIncomingNotification(type: String) : NativeBridgeMessage(type) {

    @Throws(IOException::class)
    override fun serialize(generator: JsonGenerator) {
        super.serialize(generator)
    }

    class Play() : NativeAudioPlayerIncomingNotification("INativeAudioPlayerPlayNotification") {

        companion object {
            /**
             * Play carries no fields, so the node is never read and any object yields a new Play.
             */
            fun parse(node: ObjectNode): Play {
                return Play()
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class Pause() : NativeAudioPlayerIncomingNotification("INativeAudioPlayerPauseNotification") {

        companion object {
            fun parse(node: ObjectNode): Pause {
                return Pause()
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
        }
    }

    class Seek(val timelinePosition: SyncMediaTimelinePositionData, val seekStateId: Int) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSeekNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Seek {
                // The lookup gives Kotlin null only for an absent key; an explicit JSON null comes
                // back as a NullNode, passes this check, and then fails the ObjectNode test below.
                val timelinePositionNode = node["timelinePosition"] ?: throw IOException("JsonParser: Property missing when parsing Seek: 'timelinePosition'")
                // seekStateId is only looked up inside this branch, so a message lacking both
                // properties reports the missing timelinePosition; {"timelinePosition": 5} throws
                // the 'Expected an object' error without reading seekStateId.
                if (timelinePositionNode is ObjectNode) {
                    val timelinePosition: SyncMediaTimelinePositionData = SyncMediaTimelinePositionData.parse(timelinePositionNode)
                    val seekStateIdNode = node["seekStateId"] ?: throw IOException("JsonParser: Property missing when parsing Seek: 'seekStateId'")
                    // asInt never throws: null, non-numeric text or an object gives 0, and a
                    // fractional number such as 2.9 is truncated to 2.
                    val seekStateId: Int = seekStateIdNode.asInt()
                    return Seek(timelinePosition = timelinePosition, seekStateId = seekStateId)
                } else {
                    throw IOException("JsonParser: Expected an object when parsing SyncMediaTimelinePositionData. Actual: $timelinePositionNode")
                }
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            // The base output is written first, and these writeFieldName calls need the caller to
            // have already opened the enclosing JSON object and to close it afterwards, since
            // Jackson rejects a field name outside an object.
            super.serialize(generator)
            generator.writeFieldName("timelinePosition")
            // The nested serialize is wrapped in start and end object calls here, so it writes
            // only the position's fields, for example "timelinePosition":{...},"seekStateId":3.
            generator.writeStartObject()
            this.timelinePosition.serialize(generator)
            generator.writeEndObject()
            generator.writeFieldName("seekStateId")
            generator.writeNumber(this.seekStateId)
        }
    }

    class SetPlaybackRate(val playbackRate: Double) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSetPlaybackRateNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetPlaybackRate {
                val playbackRateNode = node["playbackRate"] ?: throw IOException("JsonParser: Property missing when parsing SetPlaybackRate: 'playbackRate'")
                // asDouble returns 0.0 for null or unparsable text, and no range is checked, so a
                // value such as -1.0 is accepted as given.
                val playbackRate: Double = playbackRateNode.asDouble()
                return SetPlaybackRate(playbackRate = playbackRate)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("playbackRate")
            generator.writeNumber(this.playbackRate)
        }
    }

    class SetVolume(val volume: Double) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSetVolumeNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetVolume {
                val volumeNode = node["volume"] ?: throw IOException("JsonParser: Property missing when parsing SetVolume: 'volume'")
                val volume: Double = volumeNode.asDouble()
                return SetVolume(volume = volume)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("volume")
            generator.writeNumber(this.volume)
        }
    }

    class SetMuted(val muted: Boolean) : NativeAudioPlayerIncomingNotification("INativeAudioPlayerSetMutedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetMuted {
                val mutedNode = node["muted"] ?: throw IOException("JsonParser: Property missing when parsing SetMuted: 'muted'")
                // asBoolean maps the number 0 to false and any other number to true, and text
                // "true" to true, so {"muted": 1} gives muted = true while "yes" gives false.
                val muted: Boolean = mutedNode.asBoolean()
                return SetMuted(muted = muted)
            }
        }

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeFieldName("muted")
            generator.writeBoolean(this.muted)
        }
    }
}
