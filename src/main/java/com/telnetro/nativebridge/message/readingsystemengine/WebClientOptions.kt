package com.telnetro.nativebridge.message.readingsystemengine

/** Web client features the native side allows, sent with the engine's Configuration. */
data class WebClientOptions(
    val acceptWasmForCFI: Boolean,
    val useSharedArrayBuffer: Boolean,
)
