package com.telnetro.readingsystem.base

/** Data of a sync media player event: where on the timeline the player stood when it happened. */
open class SyncMediaEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    eventType: EngineEventDataType,
    val approximateElapsedTimeMs: Int,
    val timelinePosition: SyncMediaTimelinePositionData,
) : EngineEventData(objectType, eventType)
