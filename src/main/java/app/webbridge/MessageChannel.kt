package app.webbridge

import com.telnetro.nativebridge.message.NativeBridgeChannelId
import com.telnetro.nativebridge.message.NativeBridgeMessage
import kotlinx.coroutines.CompletableDeferred

/**
 * The native side's way of sending messages to the web client on one of the bridge's channels;
 * NativeBridge implements it and each BridgeChannel holds it as its input.
 */
interface MessageChannel {

    /** Sends a request; the deferred completes with the web client's response (or its error). */
    fun sendRequest(message: NativeBridgeMessage, channelId: NativeBridgeChannelId): CompletableDeferred<NativeBridgeMessage>

    /** Sends a notification, which gets no response. */
    fun sendNotification(outgoingMessage: NativeBridgeMessage, channelId: NativeBridgeChannelId)
}
