// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.tts

import com.fasterxml.jackson.core.JsonGenerator
import com.telnetro.nativebridge.message.NativeBridgeMessage
import com.telnetro.nativebridge.message.writeMessageField
import java.io.IOException

/**
 * The notification messages of the TTS channel from the native side to the web client. Each variant's type string
 * ("ITts<Variant>Notification") names it on the wire; its fields are written inside an object
 * the caller has opened.
 */
sealed class TtsOutgoingNotification(type: String) : NativeBridgeMessage(type) {

    class OnUtteranceBoundary(val ttsSynthesizerId: Int, val utteranceId: Int, val utteranceOffset: Int, val characterLengthAtOffset: Int?) : TtsOutgoingNotification("ITtsOnUtteranceBoundaryNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("ttsSynthesizerId", this.ttsSynthesizerId)
            generator.writeMessageField("utteranceId", this.utteranceId)
            generator.writeMessageField("utteranceOffset", this.utteranceOffset)
            generator.writeMessageField("characterLengthAtOffset", this.characterLengthAtOffset)
        }
    }

    class OnUtteranceEnd(val ttsSynthesizerId: Int, val utteranceId: Int) : TtsOutgoingNotification("ITtsOnUtteranceEndNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("ttsSynthesizerId", this.ttsSynthesizerId)
            generator.writeMessageField("utteranceId", this.utteranceId)
        }
    }

    class OnUtteranceError(val ttsSynthesizerId: Int, val utteranceId: Int, val errorMessage: String?) : TtsOutgoingNotification("ITtsOnUtteranceErrorNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("ttsSynthesizerId", this.ttsSynthesizerId)
            generator.writeMessageField("utteranceId", this.utteranceId)
            generator.writeMessageField("errorMessage", this.errorMessage)
        }
    }

    class OnUtterancePaused(val ttsSynthesizerId: Int, val utteranceId: Int) : TtsOutgoingNotification("ITtsOnUtterancePausedNotification") {

        @Throws(IOException::class)
        override fun serialize(generator: JsonGenerator) {
            super.serialize(generator)
            generator.writeMessageField("ttsSynthesizerId", this.ttsSynthesizerId)
            generator.writeMessageField("utteranceId", this.utteranceId)
        }
    }
}
