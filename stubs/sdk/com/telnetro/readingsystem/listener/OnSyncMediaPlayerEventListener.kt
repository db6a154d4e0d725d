// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.listener

import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData

/** Receives the state of a sync media (read-along) player. */
interface OnSyncMediaPlayerEventListener {
    fun onEndReached() {}
    fun onError(event: SyncMediaErrorEngineEventData) {}
    fun onPaused() {}
    fun onPlay() {}
    fun onReaderViewSynchronizationStateChanged(state: SyncMediaReaderViewSynchronizationStateData) {}
    fun onReady() {}
    fun onSeeked(event: SyncMediaEngineEventData) {}
    fun onSeeking(event: SyncMediaEngineEventData) {}
    fun onSegmentActive(event: SyncMediaSegmentActiveEngineEventData) {}
    fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData) {}
    fun onSegmentFinished(event: SyncMediaEngineEventData) {}
    fun onTimelinePositionChanged(timelinePositionData: SyncMediaTimelinePositionData, approximateElapsedTimeMs: Int) {}
    fun onWaiting(event: SyncMediaWaitingEngineEventData) {}
}
