/*
 * Relays sync-media player callbacks to every listener in the adapter's eventListeners, calling
 * each listener in iteration order with the arguments it received. The class keeps no state of its
 * own. It reads the list again on each callback, so changes the adapter makes to that list apply
 * from the next event. Three callbacks have empty bodies, so their events reach no listener:
 * reader-view synchronization state, segment active and segment finished.
 */
package nativeaudio

import com.telnetro.readingsystem.base.SyncMediaEngineEventData
import com.telnetro.readingsystem.base.SyncMediaErrorEngineEventData
import com.telnetro.readingsystem.base.SyncMediaReaderViewSynchronizationStateData
import com.telnetro.readingsystem.base.SyncMediaSegmentActiveEngineEventData
import com.telnetro.readingsystem.base.SyncMediaSegmentDurationChangedEngineEventData
import com.telnetro.readingsystem.base.SyncMediaTimelinePositionData
import com.telnetro.readingsystem.base.SyncMediaWaitingEngineEventData
import com.telnetro.readingsystem.listener.OnSyncMediaPlayerEventListener

internal class SyncMediaEventForwarder(
    private val eventSource: NativeAudioPlayerAdapter
) : OnSyncMediaPlayerEventListener {
    override fun onEndReached() {
        for (listener in eventSource.eventListeners) {
            listener.onEndReached()
        }
    }

    override fun onError(event: SyncMediaErrorEngineEventData) {
        for (listener in eventSource.eventListeners) {
            listener.onError(event)
        }
    }

    override fun onPaused() {
        for (listener in eventSource.eventListeners) {
            listener.onPaused()
        }
    }

    override fun onPlay() {
        for (listener in eventSource.eventListeners) {
            listener.onPlay()
        }
    }

    /**
     * The empty body drops the synchronization state, so no listener ever sees it.
     */
    override fun onReaderViewSynchronizationStateChanged(state: SyncMediaReaderViewSynchronizationStateData) {
    }

    override fun onReady() {
        for (listener in eventSource.eventListeners) {
            listener.onReady()
        }
    }

    override fun onSeeked(event: SyncMediaEngineEventData) {
        for (listener in eventSource.eventListeners) {
            listener.onSeeked(event)
        }
    }

    override fun onSeeking(event: SyncMediaEngineEventData) {
        for (listener in eventSource.eventListeners) {
            listener.onSeeking(event)
        }
    }

    /**
     * Segment-active events stop here and no listener is told about them.
     */
    override fun onSegmentActive(event: SyncMediaSegmentActiveEngineEventData) {
    }

    override fun onSegmentDurationChanged(event: SyncMediaSegmentDurationChangedEngineEventData) {
        for (listener in eventSource.eventListeners) {
            listener.onSegmentDurationChanged(event)
        }
    }

    /**
     * Segment-finished events are dropped as well, unlike onEndReached, which is relayed.
     */
    override fun onSegmentFinished(event: SyncMediaEngineEventData) {
    }

    /**
     * Position and elapsed time are passed through unchanged, with one call per listener.
     */
    override fun onTimelinePositionChanged(
        timelinePositionData: SyncMediaTimelinePositionData,
        approximateElapsedTimeMs: Int
    ) {
        for (listener in eventSource.eventListeners) {
            listener.onTimelinePositionChanged(
                timelinePositionData,
                approximateElapsedTimeMs
            )
        }
    }

    override fun onWaiting(event: SyncMediaWaitingEngineEventData) {
        for (listener in eventSource.eventListeners) {
            listener.onWaiting(event)
        }
    }
}
