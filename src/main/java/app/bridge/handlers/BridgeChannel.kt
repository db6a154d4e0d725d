package app.bridge.handlers

import app.webbridge.MessageChannel

abstract class BridgeChannel {

    open fun destroy() {
    }

    /**
     * Must be set before any request; reading it unset throws
     * UninitializedPropertyAccessException.
     */
    lateinit var input: MessageChannel

    fun requireInput(): MessageChannel {
        return input
    }

    /** The same input, under the names the engine's objects reach it by through their channel. */
    val nativeBridge: MessageChannel
        get() = input
    val bridge: MessageChannel
        get() = input
    val notificationChannel: MessageChannel
        get() = input
    fun messageChannel(): MessageChannel = input

}
