// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SyncMediaPlaybackRangeEventData

/** Told when a sync media player's playback range ends or is removed. */
interface OnSyncMediaRangeEventListener {
    fun onPlaybackRangeEndReached(event: SyncMediaPlaybackRangeEventData) {}
    fun onPlaybackRangeRemoved(event: SyncMediaPlaybackRangeEventData) {}
}
