// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.audio

import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData

/** Receives the state of a TelnetroAudioPlayer. */
interface OnMediaPlayerEventListener {
    fun onEndReached() {}
    fun onError(event: SyncMediaErrorEngineEventData) {}
    fun onPaused() {}
    fun onPlay() {}
    fun onReady() {}
    fun onSeeked(event: SyncMediaEngineEventData) {}
    fun onSeeking(event: SyncMediaEngineEventData) {}
    fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData) {}
    fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, approximateElapsedTimeMs: Int) {}
    fun onWaiting(event: SyncMediaWaitingEngineEventData) {}
}
