package com.telnetro.readingsystem.base

/** A playback range of a sync media player ended or was removed. */
data class SyncMediaPlaybackRangeEventData(val playbackRange: SyncMediaPlaybackRangeData)
