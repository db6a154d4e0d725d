package com.telnetro.readingsystem.base

/** A timeline segment became the active one. */
class SyncMediaSegmentActiveEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.ENGINE_EVENT,
    type: EngineEventDataType,
    approximateElapsedTimeMs: Int,
    timelinePosition: SyncMediaTimelinePositionData,
    val segmentIndex: Int,
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, timelinePosition)
