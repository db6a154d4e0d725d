// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.syncmedia

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.common.WebClientLocation
import com.telnetro.nativebridge.message.writeMessageField
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import java.io.IOException

/**
 * The request messages of the SYNC_MEDIA_TIMELINE channel from the native side to the web client. Each variant's type string
 * ("ISyncMedia<Variant>Request") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class SyncMediaOutgoingRequest(type: String) : NativeBridgeMessage(type) {

    class FetchLocator(val timelinePositionId: Int, val timelinePositionData: SyncMediaTimelinePositionData) : SyncMediaOutgoingRequest("ISyncMediaFetchLocatorRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelinePositionId", this.timelinePositionId)
            generator.writeMessageField("timelinePositionData", this.timelinePositionData)
        }
    }

    class FetchTimelinePosition(val timelinePositionId: Int, val locationInSpineItem: WebClientLocation) : SyncMediaOutgoingRequest("ISyncMediaFetchTimelinePositionRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelinePositionId", this.timelinePositionId)
            generator.writeMessageField("locationInSpineItem", this.locationInSpineItem)
        }
    }

    class FetchTimelineRange(val timelinePositionId: Int, val locator: Any) : SyncMediaOutgoingRequest("ISyncMediaFetchTimelineRangeRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("timelinePositionId", this.timelinePositionId)
            generator.writeMessageField("locator", this.locator)
        }
    }

    class SetInitialState(val seekStateId: Int, val approximateElapsedTimeMs: Int, val isPlaying: Boolean, val isBuffering: Boolean, val timelinePositionData: SyncMediaTimelinePositionData, val errors: List<*>) : SyncMediaOutgoingRequest("ISyncMediaSetInitialStateRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("seekStateId", this.seekStateId)
            generator.writeMessageField("approximateElapsedTimeMs", this.approximateElapsedTimeMs)
            generator.writeMessageField("isPlaying", this.isPlaying)
            generator.writeMessageField("isBuffering", this.isBuffering)
            generator.writeMessageField("timelinePositionData", this.timelinePositionData)
            generator.writeMessageField("errors", this.errors)
        }
    }

    /**
     * Hands a native audio player's state to the web client's sync media player, which then follows
     * that audio player (read-along with native audio).
     */
    class AttachAudioPlayer(val playerId: Int, val paused: Boolean, val ready: Boolean, val timelinePosition: SyncMediaTimelinePositionData, val mediaItems: List<*>, val syncIntervalMs: Int) : SyncMediaOutgoingRequest("ISyncMediaAttachAudioPlayerRequest") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("paused", this.paused)
            generator.writeMessageField("ready", this.ready)
            generator.writeMessageField("timelinePosition", this.timelinePosition)
            generator.writeMessageField("mediaItems", this.mediaItems)
            generator.writeMessageField("syncIntervalMs", this.syncIntervalMs)
        }
    }
}
