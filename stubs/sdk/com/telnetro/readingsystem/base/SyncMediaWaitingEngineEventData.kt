// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** The player waits: for media object renderers (buffering) and/or for the reader view to synchronize. */
class SyncMediaWaitingEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_WAITING_ENGINE_EVENT,
    type: EngineEventDataType,
    approximateElapsedTimeMs: Int,
    timelinePosition: SyncMediaTimelinePositionData,
    val waitingForMediaObjectRenderers: Boolean,
    val waitingForViewSynchronization: Boolean,
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, timelinePosition)
