// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** A playback range of a sync media player ended or was removed. */
data class SyncMediaPlaybackRangeEventData(val playbackRange: SyncMediaPlaybackRangeData)
