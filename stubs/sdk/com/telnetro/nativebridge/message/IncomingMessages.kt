// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message

import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingResponse
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingRequest
import com.telnetro.nativebridge.message.readerpublication.ReaderPublicationIncomingNotification
import com.telnetro.nativebridge.message.view.ViewIncomingResponse
import com.telnetro.nativebridge.message.view.ViewIncomingNotification
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingResponse
import com.telnetro.nativebridge.message.syncmedia.SyncMediaIncomingNotification
import com.telnetro.nativebridge.message.search.SearchIncomingResponse
import com.telnetro.nativebridge.message.search.SearchIncomingNotification
import com.telnetro.nativebridge.message.tts.TtsIncomingNotification
import com.telnetro.nativebridge.message.annotationlayer.AnnotationLayerIncomingNotification
import com.telnetro.nativebridge.message.contentpositiontimeline.ContentPositionTimelineIncomingResponse
import com.telnetro.nativebridge.message.randomaccessdatasource.RandomAccessDataSourceIncomingRequest
import com.telnetro.nativebridge.message.resourceproviderchannel.ResourceProviderIncomingResponse
import com.telnetro.nativebridge.message.readingsystemengine.ReadingSystemEngineIncomingResponse
import com.telnetro.nativebridge.message.console.ConsoleNotification
import com.telnetro.nativebridge.message.nativeaudioplayer.NativeAudioPlayerIncomingNotification
import com.fasterxml.jackson.databind.node.ObjectNode
import java.io.IOException

/**
 * Every message the web client may send, by its "type" string: the requests and notifications
 * addressed to the native side and the responses to its requests.
 */
object IncomingMessages {

    private val parsers: Map<String, (ObjectNode) -> NativeBridgeMessage> by lazy {
        val map = HashMap<String, (ObjectNode) -> NativeBridgeMessage>()
        map.putAll(ReaderPublicationIncomingResponse.parsers)
        map.putAll(ReaderPublicationIncomingRequest.parsers)
        map.putAll(ReaderPublicationIncomingNotification.parsers)
        map.putAll(ViewIncomingResponse.parsers)
        map.putAll(ViewIncomingNotification.parsers)
        map.putAll(SyncMediaIncomingResponse.parsers)
        map.putAll(SyncMediaIncomingNotification.parsers)
        map.putAll(SearchIncomingResponse.parsers)
        map.putAll(SearchIncomingNotification.parsers)
        map.putAll(TtsIncomingNotification.parsers)
        map.putAll(AnnotationLayerIncomingNotification.parsers)
        map.putAll(ContentPositionTimelineIncomingResponse.parsers)
        map.putAll(RandomAccessDataSourceIncomingRequest.parsers)
        map.putAll(ResourceProviderIncomingResponse.parsers)
        map.putAll(ReadingSystemEngineIncomingResponse.parsers)
        map["IConsoleNotification"] = ConsoleNotification::parse
        map["INativeAudioPlayerPlayNotification"] = NativeAudioPlayerIncomingNotification.Play::parse
        map["INativeAudioPlayerPauseNotification"] = NativeAudioPlayerIncomingNotification.Pause::parse
        map["INativeAudioPlayerSeekNotification"] = NativeAudioPlayerIncomingNotification.Seek::parse
        map["INativeAudioPlayerSetPlaybackRateNotification"] = NativeAudioPlayerIncomingNotification.SetPlaybackRate::parse
        map["INativeAudioPlayerSetVolumeNotification"] = NativeAudioPlayerIncomingNotification.SetVolume::parse
        map["INativeAudioPlayerSetMutedNotification"] = NativeAudioPlayerIncomingNotification.SetMuted::parse
        map
    }

    /** Reads a message by its type; null for a type this side does not know. */
    @Throws(IOException::class)
    fun parse(node: ObjectNode): NativeBridgeMessage? {
        val type = node["type"]?.asText() ?: throw IOException("JsonParser: Property missing when parsing NativeBridgeMessage: 'type'")
        return parsers[type]?.invoke(node)
    }
}
