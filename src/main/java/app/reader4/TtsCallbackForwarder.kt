/*
 * Forwards text-to-speech synthesizer events to the web side as bridge notifications. Each
 * callback builds the matching TtsOutgoingNotification stamped with the constructor's channelId,
 * then sends it on ttsChannel.channelId. ttsChannel.messageChannel() must be a NativeBridge,
 * because otherwise the cast throws ClassCastException inside the callback.
 */
package app.reader4

import com.telnetro.nativebridge.message.tts.TtsOutgoingNotification
import com.telnetro.readingsystem.base.TtsSynthesizerCallbacks
import app.bridge.handlers.TtsChannel
import app.webbridge.NativeBridge

class TtsCallbackForwarder(
    private val channelId: Int,
    private val ttsChannel: TtsChannel
) : TtsSynthesizerCallbacks {
    override fun onUtteranceBoundary(utteranceId: Int, utteranceOffset: Int, characterLengthAtOffset: Int?) {
        // characterLengthAtOffset is passed on unchanged, including null.
        val notification = TtsOutgoingNotification.OnUtteranceBoundary(
            channelId, utteranceId, utteranceOffset, characterLengthAtOffset
        )
        (ttsChannel.messageChannel() as NativeBridge).sendNotification(notification, ttsChannel.channelId)
    }

    override fun onUtteranceEnd(utteranceId: Int) {
        val notification = TtsOutgoingNotification.OnUtteranceEnd(channelId, utteranceId)
        (ttsChannel.messageChannel() as NativeBridge).sendNotification(notification, ttsChannel.channelId)
    }

    override fun onUtteranceError(utteranceId: Int, errorMessage: String) {
        // The error text goes into the notification as it is, with no wrapping into an exception.
        val notification = TtsOutgoingNotification.OnUtteranceError(channelId, utteranceId, errorMessage)
        (ttsChannel.messageChannel() as NativeBridge).sendNotification(notification, ttsChannel.channelId)
    }

    override fun onUtterancePaused(utteranceId: Int) {
        val notification = TtsOutgoingNotification.OnUtterancePaused(channelId, utteranceId)
        (ttsChannel.messageChannel() as NativeBridge).sendNotification(notification, ttsChannel.channelId)
    }
}
