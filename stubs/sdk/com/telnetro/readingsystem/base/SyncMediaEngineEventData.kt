// Stand-in for the reading system's SDK (com.telnetro), which no registry serves: this type is written from the app's calls to it.
package com.telnetro.readingsystem.base

/** Data of a sync media player event: where on the timeline the player stood when it happened. */
open class SyncMediaEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    eventType: EngineEventDataType,
    val approximateElapsedTimeMs: Int,
    val timelinePosition: SyncMediaTimelinePositionData,
) : EngineEventData(objectType, eventType)
