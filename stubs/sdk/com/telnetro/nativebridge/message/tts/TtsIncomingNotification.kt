// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.tts

import com.fasterxml.jackson.core.JsonGenerator
import com.fasterxml.jackson.databind.node.ObjectNode
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.readingsystem.base.TtsUtteranceData
import java.io.IOException

/**
 * The notification messages of the TTS channel from the web client to the native side. Each variant's type string
 * ("ITts<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened, and parse reads the same names.
 */
sealed class TtsIncomingNotification(type: String) : NativeBridgeMessage(type) {

    class Play(val ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsPlayNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Play {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing Play: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                return Play(ttsSynthesizerId = ttsSynthesizerId)
            }
        }
    }

    class AddUtterance(val ttsSynthesizerId: Int, val utteranceData: TtsUtteranceData) : TtsIncomingNotification("ITtsAddUtteranceNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): AddUtterance {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing AddUtterance: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                val utteranceDataNode = node["utteranceData"] ?: throw IOException("JsonParser: Property missing when parsing AddUtterance: 'utteranceData'")
                val utteranceData: TtsUtteranceData = TtsUtteranceData.parse(utteranceDataNode as? ObjectNode ?: throw IOException("JsonParser: Expected an object when parsing AddUtterance: 'utteranceData'. Actual: $utteranceDataNode"))
                return AddUtterance(ttsSynthesizerId = ttsSynthesizerId, utteranceData = utteranceData)
            }
        }
    }

    class ClearAndPause(val ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsClearAndPauseNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): ClearAndPause {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing ClearAndPause: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                return ClearAndPause(ttsSynthesizerId = ttsSynthesizerId)
            }
        }
    }

    class Destroy(val ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsDestroyNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Destroy {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing Destroy: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                return Destroy(ttsSynthesizerId = ttsSynthesizerId)
            }
        }
    }

    class Pause(val ttsSynthesizerId: Int) : TtsIncomingNotification("ITtsPauseNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): Pause {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing Pause: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                return Pause(ttsSynthesizerId = ttsSynthesizerId)
            }
        }
    }

    class SetMuted(val ttsSynthesizerId: Int, val muted: Boolean) : TtsIncomingNotification("ITtsSetMutedNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetMuted {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing SetMuted: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                val mutedNode = node["muted"] ?: throw IOException("JsonParser: Property missing when parsing SetMuted: 'muted'")
                val muted: Boolean = mutedNode.asBoolean()
                return SetMuted(ttsSynthesizerId = ttsSynthesizerId, muted = muted)
            }
        }
    }

    class SetPlaybackRate(val ttsSynthesizerId: Int, val playbackRate: Double) : TtsIncomingNotification("ITtsSetPlaybackRateNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetPlaybackRate {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing SetPlaybackRate: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                val playbackRateNode = node["playbackRate"] ?: throw IOException("JsonParser: Property missing when parsing SetPlaybackRate: 'playbackRate'")
                val playbackRate: Double = playbackRateNode.asDouble()
                return SetPlaybackRate(ttsSynthesizerId = ttsSynthesizerId, playbackRate = playbackRate)
            }
        }
    }

    class SetVolume(val ttsSynthesizerId: Int, val volume: Double) : TtsIncomingNotification("ITtsSetVolumeNotification") {

        companion object {
            @Throws(IOException::class)
            fun parse(node: ObjectNode): SetVolume {
                val ttsSynthesizerIdNode = node["ttsSynthesizerId"] ?: throw IOException("JsonParser: Property missing when parsing SetVolume: 'ttsSynthesizerId'")
                val ttsSynthesizerId: Int = ttsSynthesizerIdNode.asInt()
                val volumeNode = node["volume"] ?: throw IOException("JsonParser: Property missing when parsing SetVolume: 'volume'")
                val volume: Double = volumeNode.asDouble()
                return SetVolume(ttsSynthesizerId = ttsSynthesizerId, volume = volume)
            }
        }
    }

    companion object {
        /** The parse of each variant, by its type string. */
        val parsers: Map<String, (ObjectNode) -> TtsIncomingNotification> = mapOf(
            "ITtsPlayNotification" to Play::parse,
            "ITtsAddUtteranceNotification" to AddUtterance::parse,
            "ITtsClearAndPauseNotification" to ClearAndPause::parse,
            "ITtsDestroyNotification" to Destroy::parse,
            "ITtsPauseNotification" to Pause::parse,
            "ITtsSetMutedNotification" to SetMuted::parse,
            "ITtsSetPlaybackRateNotification" to SetPlaybackRate::parse,
            "ITtsSetVolumeNotification" to SetVolume::parse,
        )
    }
}
