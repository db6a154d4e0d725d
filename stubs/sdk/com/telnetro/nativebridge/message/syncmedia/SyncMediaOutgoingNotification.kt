// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.syncmedia

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the SYNC_MEDIA_TIMELINE channel from the native side to the web client. Each variant's type string
 * ("ISyncMedia<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class SyncMediaOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class AttemptReaderViewSynchronization(val playerId: Int, val synchronizationMethod: Any?, val timelinePosition: Any?, val locator: Any?) : SyncMediaOutgoingNotification("ISyncMediaAttemptReaderViewSynchronizationNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("synchronizationMethod", this.synchronizationMethod)
            generator.writeMessageField("timelinePosition", this.timelinePosition)
            generator.writeMessageField("locator", this.locator)
        }
    }

    class Pause(val playerId: Int, val seq: Int) : SyncMediaOutgoingNotification("ISyncMediaPauseNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("seq", this.seq)
        }
    }

    class Play(val playerId: Int, val seq: Int) : SyncMediaOutgoingNotification("ISyncMediaPlayNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("seq", this.seq)
        }
    }

    class RemovePlaybackRange(val playerId: Int) : SyncMediaOutgoingNotification("ISyncMediaRemovePlaybackRangeNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
        }
    }

    class SeekToApproximateElapsedTime(val playerId: Int, val approximateElapsedTimeMs: Int) : SyncMediaOutgoingNotification("ISyncMediaSeekToApproximateElapsedTimeNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("approximateElapsedTimeMs", this.approximateElapsedTimeMs)
        }
    }

    class SeekToNextSegment(val playerId: Int, val restartPlayback: Boolean) : SyncMediaOutgoingNotification("ISyncMediaSeekToNextSegmentNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("restartPlayback", this.restartPlayback)
        }
    }

    class SeekToPreviousSegment(val playerId: Int, val restartPlayback: Boolean) : SyncMediaOutgoingNotification("ISyncMediaSeekToPreviousSegmentNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("restartPlayback", this.restartPlayback)
        }
    }

    class SeekToTimelinePosition(val playerId: Int, val timelinePosition: Any) : SyncMediaOutgoingNotification("ISyncMediaSeekToTimelinePositionNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("timelinePosition", this.timelinePosition)
        }
    }

    class SetManagedReaderViewSynchronizationOptions(val playerId: Int, val options: Any?) : SyncMediaOutgoingNotification("ISyncMediaSetManagedReaderViewSynchronizationOptionsNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("options", this.options)
        }
    }

    class SetMuted(val playerId: Int, val muted: Boolean) : SyncMediaOutgoingNotification("ISyncMediaSetMutedNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("muted", this.muted)
        }
    }

    class SetPlaybackRange(val playerId: Int, val playbackRange: Any, val playbackRangeOptions: Any?) : SyncMediaOutgoingNotification("ISyncMediaSetPlaybackRangeNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("playbackRange", this.playbackRange)
            generator.writeMessageField("playbackRangeOptions", this.playbackRangeOptions)
        }
    }

    class SetPlaybackRate(val playerId: Int, val playbackRate: Double) : SyncMediaOutgoingNotification("ISyncMediaSetPlaybackRateNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("playbackRate", this.playbackRate)
        }
    }

    class SetReaderViewSynchronizationWaitBehavior(val playerId: Int, val waitBehavior: Any) : SyncMediaOutgoingNotification("ISyncMediaSetReaderViewSynchronizationWaitBehaviorNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("waitBehavior", this.waitBehavior)
        }
    }

    class SetVolume(val playerId: Int, val volume: Double) : SyncMediaOutgoingNotification("ISyncMediaSetVolumeNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("playerId", this.playerId)
            generator.writeMessageField("volume", this.volume)
        }
    }
}
