// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.nativebridge.message.readingsystemengine

/** A native audio segment's duration as the player found it (segment index, duration in ms). */
data class SyncMediaDurationChangeData(
    val segmentIndex: Int,
    val durationMs: Int,
)
