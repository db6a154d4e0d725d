// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

/** Web client features the native side allows, sent with the engine's Configuration. */
data class WebClientOptions(
    val acceptWasmForCFI: Boolean,
    val useSharedArrayBuffer: Boolean,
)
