package com.telnetro.nativebridge.message.readingsystemengine

/** A native audio segment's duration as the player found it (segment index, duration in ms). */
data class SyncMediaDurationChangeData(
    val segmentIndex: Int,
    val durationMs: Int,
)
