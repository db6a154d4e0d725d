package app.bridge.handlers

import app.webbridge.MessageChannel
import app.webbridge.NativeBridge

abstract class BridgeChannel {

    open fun destroy() {
    }

    /**
     * Must be set before any request; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bridgeInput: MessageChannel

    fun requireInput(): NativeBridge {
        return bridgeInput
    }

}
