package com.telnetro.readingsystem.base

/** A segment's duration became known (or changed) while playing. */
class SyncMediaSegmentDurationChangedEngineEventData(
    objectType: EngineEventDataObjectType = EngineEventDataObjectType.SYNC_MEDIA_SEGMENT_DURATION_CHANGED_EVENT,
    type: EngineEventDataType,
    approximateElapsedTimeMs: Int,
    timelinePosition: SyncMediaTimelinePositionData,
    val newDurationMs: Int,
    val oldDurationMs: Int,
    val segmentIndex: Int,
) : SyncMediaEngineEventData(objectType, type, approximateElapsedTimeMs, timelinePosition)
